/*
 * Feeds the rows of an Android Cursor to an adapter view. getCount, getItem, getItemId and getView
 * read the current cursor only while cursorValid is set. Subclasses supply newView and bindView to
 * build and fill each row's view. changeCursor is the one method that replaces the cursor, moves
 * the content and data-set observers, records the _id column index and closes the cursor it
 * replaces. getDropDownView builds missing views by casting this to SuggestionsAdapter, so that
 * path requires the adapter to be one.
 */
package app.widget.cursor;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.SuggestionsAdapter;

public abstract class CursorAdapter extends BaseAdapter implements Filterable {

    public final boolean autoRequery;
    public Cursor cursor = null;
    /**
     * Set only by changeCursor: true after a non-null cursor is installed, false after null; every
     * read method checks it first.
     */
    public boolean cursorValid = false;
    public CursorFilter filter;
    /**
     * This is -1 while no cursor is set; otherwise it is the index of the _id column that
     * getItemId reads.
     */
    public int rowIdColumn = -1;
    public final ChangeObserver changeObserver;
    public final CursorDataObserver dataSetObserver;

    public abstract void bindView(View view, Cursor cursor);

    public abstract String convertToString(Cursor cursor);

    public CursorAdapter(Context context) {
        this.autoRequery = true;
        this.changeObserver = new ChangeObserver(this);
        this.dataSetObserver = new CursorDataObserver(this);
    }

    public final int getCount() {
        if (this.cursorValid) {
            Cursor cursor = this.cursor;
            if (cursor != null) {
                return cursor.getCount();
            }
        }
        return 0;
    }

    /**
     * The result is the shared cursor itself positioned at position, so any later move by another
     * method changes what the caller sees.
     */
    public final Object getItem(int position) {
        if (this.cursorValid) {
            Cursor cursor = this.cursor;
            if (cursor != null) {
                cursor.moveToPosition(position);
                return cursor;
            }
        }
        return null;
    }

    public final long getItemId(int position) {
        if (this.cursorValid) {
            // A position the cursor cannot move to gives id 0, the same as having no cursor.
            if (this.cursor != null && this.cursor.moveToPosition(position)) {
                return this.cursor.getLong(this.rowIdColumn);
            }
        }
        return 0L;
    }

    public View getView(int position, View view, ViewGroup parent) {
        if (this.cursorValid) {
            Cursor cursor = this.cursor;
            // Unlike getCount, getView throws when the cursor is invalid or the position is out of
            // reach. newView runs only when no recycled view is passed in, and bindView fills the
            // view in either case.
            if (cursor.moveToPosition(position)) {
                if (view == null) {
                    view = newView(parent);
                }
                bindView(view, this.cursor);
                return view;
            }
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        throw new IllegalStateException("this should only be called when the cursor is valid");
    }

    public final Filter getFilter() {
        // The filter is created on the first call and reused on later calls.
        if (this.filter == null) {
            this.filter = new CursorFilter(this);
        }
        return this.filter;
    }

    public abstract View newView(ViewGroup parent);

    public View getDropDownView(int position, View view, ViewGroup parent) {
        if (this.cursorValid) {
            this.cursor.moveToPosition(position);
            if (view == null) {
                SuggestionsAdapter newView = (SuggestionsAdapter) this;
                view = newView.j.inflate(newView.i, parent, false);
            }
            bindView(view, this.cursor);
            return view;
        }
        return null;
    }

    // Swaps in the new cursor and closes the one it replaces.
    public void changeCursor(Cursor cursor) {
        Cursor oldCursor = this.cursor;
        // Passing the current cursor changes nothing: oldCursor is cleared so that the cursor is
        // not closed, and observers and notifications stay untouched.
        if (cursor == oldCursor) {
            oldCursor = null;
        } else {
            if (oldCursor != null) {
                if (this.changeObserver != null) {
                    // The observers are removed from the old cursor before the field changes, so
                    // later changes to that cursor no longer reach this adapter.
                    oldCursor.unregisterContentObserver(this.changeObserver);
                }
                if (this.dataSetObserver != null) {
                    oldCursor.unregisterDataSetObserver(this.dataSetObserver);
                }
            }
            this.cursor = cursor;
            if (cursor != null) {
                if (this.changeObserver != null) {
                    cursor.registerContentObserver(this.changeObserver);
                }
                if (this.dataSetObserver != null) {
                    cursor.registerDataSetObserver(this.dataSetObserver);
                }
                // getColumnIndexOrThrow throws if the cursor has no _id column, and that happens
                // after the field is set and the observers are registered.
                this.rowIdColumn = cursor.getColumnIndexOrThrow("_id");
                this.cursorValid = true;
                notifyDataSetChanged();
            } else {
                this.rowIdColumn = -1;
                this.cursorValid = false;
                // With a null cursor, the adapter signals that its data is invalidated rather than
                // changed, and getCount drops to 0.
                notifyDataSetInvalidated();
            }
        }
        // The old cursor is closed only after the new one is in place and the observers have
        // moved.
        if (oldCursor != null) {
            oldCursor.close();
        }
    }
}
