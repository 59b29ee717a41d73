/*
 * Data binding for the search bar: finds the bar's views by id, hands them to the base binding and
 * writes the keyword into the edit text. setKeyword and invalidateAll set dirty bits under the
 * object's lock and ask for a rebind; executeBindings takes and clears those bits and sets the
 * text when either bit is on.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tv.base.R$id;
import com.tv.base.widget.search.SearchNumView;

/**
 * Binding of the search bar (layout view_search): the keyword is written into the input line.
 */
public final class ViewSearchBinding extends SearchBarBinding {
    /**
     * Maps view ids to slots of the array that mapBindings fills; the constructor reads each view
     * back by its slot.
     */
    public static final SparseIntArray viewIdMap;

    static {
        // Slots 0 to 3 are the root, the left column, the hint and the right column.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R$id.edit_search, 4);
        viewIdMap.put(R$id.search_num_view, 5);
        viewIdMap.put(R$id.im_clear, 6);
        viewIdMap.put(R$id.im_del, 7);
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll then leaves only the full-rebind
     * bit.
     */
    public long dirtyFlags = -1L;

    public ViewSearchBinding(View[] roots) {
        // Eight slots: the four untagged views plus the four ids mapped above.
        this(roots, mapBindings(roots, 8, viewIdMap));
    }

    private ViewSearchBinding(View[] roots, Object[] views) {
        super(null, roots[0], (EditText) views[4], (AppCompatImageView) views[6],
                (AppCompatImageView) views[7], (LinearLayout) views[1], (LinearLayout) views[3],
                (SearchNumView) views[5], (TextView) views[2]);
        ((View) views[0]).setTag(null);
        leftLayout.setTag(null);
        rightLayout.setTag(null);
        hintView.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    /** Bit 1 is the keyword, bit 2 a full rebind. */
    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        // The flags are read and cleared together under the lock, so a keyword set during the
        // write marks a fresh bit for the next pass.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Mask 3 covers both bits: after invalidateAll the flags are 2, 2 & 3 is not 0, so the
        // text is written even if no keyword was set.
        if ((flags & 3L) != 0) {
            TextViewBindingAdapter.setText(searchEditText, keyword);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, int fieldId, Object observable) {
        // No observable fields are tracked, so a field change never asks for a rebind.
        return false;
    }
}
