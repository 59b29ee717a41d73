/*
 * A Leanback horizontal grid that records its selected child and takes over D-pad moves at its
 * edges. dispatchKeyEvent throttles held keys, and executeKeyEvent turns D-pad presses into focus
 * directions for arrowScroll. arrowScroll consumes a key only when no further child can take
 * focus, reporting the edge to the overstep listener, so ordinary moves fall through to
 * HorizontalGridView. HorizontalSelectionListener writes mCurSelected and mCurPosition through the
 * static accessors. Key and touch input switch the focus scroll strategy between 0 and 1.
 */
package com.tv.libflow.widget;

import app.home.dispatch.RecyclerScrollListener;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;

import tv.ui.keys.OnChildSelectedChangeListener;
import tv.ui.keys.OnKeyListener;
import tv.ui.keys.OverstepBorderSoundListener;

public class TvSelectedHorizontalGridView extends HorizontalGridView {
    private final boolean isDebug;
    /**
     * Becomes false when a key is pressed and true again on release; isKeyUp exposes it.
     */
    private boolean mKeyUp;
    private View mCurSelected;
    /**
     * Adapter position of mCurSelected, or -1 when nothing is selected.
     */
    private int mCurPosition;
    /**
     * When true, the selected child is left without the selected state.
     */
    private boolean mClearSelected;
    private tv.ui.keys.OnKeyListener mOverstepBorderListener;
    private OverstepBorderSoundListener mOverstepBorderSoundListener;
    private OnChildSelectedChangeListener mOnChildSelectedChangeListener;
    private Paint mPaint;
    /**
     * True while strategy 1, set for touch, is active; the next key event switches to strategy 0.
     */
    private boolean isAutoFocusNext;

    public TvSelectedHorizontalGridView(Context context) {
        this(context, null);
    }

    public TvSelectedHorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvSelectedHorizontalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mKeyUp = true;
        this.mCurSelected = null;
        this.mCurPosition = -1;
        this.mClearSelected = false;
        this.isAutoFocusNext = true;
        this.isDebug = false;
        setFocusScrollStrategy(1);
        // Registered here so every selection change updates mCurSelected and mCurPosition.
        addOnChildViewHolderSelectedListener(new HorizontalSelectionListener(this));
        addOnScrollListener(new RecyclerScrollListener(5, this));
    }

    public View getCurSelected() {
        return this.mCurSelected;
    }

    /**
     * Returns true only at an edge, and only when the overstep listener, given the edge code and
     * the origin view, reports the key handled. Every other case returns false, so the caller lets
     * HorizontalGridView move the focus.
     */
    public boolean arrowScroll(View focused, int direction) {

        // only a focused view inside this grid is used as the search origin
        if (focused == this) {
            focused = null;
        } else if (focused != null) {
            ViewParent parent = focused.getParent();
            while (true) {
                if (!(parent instanceof ViewGroup)) {
                    focused = null;
                    break;
                } else if (parent == this) {
                    break;
                } else {
                    parent = parent.getParent();
                }
            }
        }
        boolean handled = false;

        View nextFocused = FocusFinder.getInstance().findNextFocus(this, focused, direction);

        // border passed to the listener: 0 left, 1 top, 2 right, 3 bottom
        int number = -1;
        // Finding no view, or only the origin itself, means the origin sits at the grid's edge in
        // this direction.
        if (nextFocused == null || nextFocused == focused) {
            // Codes are set only when a listener exists, so without one the method returns false.
            // While idle, every direction maps to a code. While scrolling, only up and down do, so
            // left and right keys fall through to the scrolling grid.
            if (getScrollState() == 0) {
                if (this.mOverstepBorderListener != null) {
                    if (direction == View.FOCUS_LEFT) {
                        number = 0;
                    } else if (direction == View.FOCUS_RIGHT) {
                        number = 2;
                    } else if (direction == View.FOCUS_UP) {
                        number = 1;
                    } else {
                        number = 3;
                    }
                }
            } else if (this.mOverstepBorderListener != null) {
                if (direction == View.FOCUS_UP) {
                    number = 1;
                } else if (direction == View.FOCUS_DOWN) {
                    number = 3;
                }
            }
        }


        if (number != -1) {
            if (this.mOverstepBorderListener != null) {
                handled = mOverstepBorderListener.onKey(number, focused);
            }
            // The sound plays when focus after the listener call differs from the origin, for
            // example when the listener moved focus out of the grid.
            if (focused != this.findFocus()) {
                playSoundEffect(SoundEffectConstants.getContantForFocusDirection(direction));
            }

            return handled;
        }


        return handled;
    }

    public boolean isClearSelected() {
        return this.mClearSelected;
    }

    /**
     * Applies the flag to the current view at once, not only at the next selection change.
     */
    public void setClearSelected(boolean clearSelected) {
        this.mClearSelected = clearSelected;
        if (this.mCurSelected != null) {
            this.mCurSelected.setSelected(!clearSelected);
        }
    }

    public tv.ui.keys.OnKeyListener getOverstepBorderListener() {
        return this.mOverstepBorderListener;
    }

    public void setOverstepBorderListener(tv.ui.keys.OnKeyListener overstepBorderListener) {
        this.mOverstepBorderListener = overstepBorderListener;
    }

    public void setOverstepBorderSoundListener(OverstepBorderSoundListener l) {
    }

    @Override
    public void onChildDetachedFromWindow(View child) {
        super.onChildDetachedFromWindow(child);
        // A detached child may be rebound to another item, so it must not keep the selected state.
        child.setSelected(false);
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // This is the first key after touch input, so the grid switches back to focus scroll
        // strategy 0.
        if (this.isAutoFocusNext) {
            this.isAutoFocusNext = false;
            setFocusScrollStrategy(0);
        }
        // For a held key, repeat counts 0, 2 and 4 go on to executeKeyEvent, while 1, 3 and 5 are
        // consumed with no move, which halves the repeat rate.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            this.mKeyUp = false;
            // only every other repeat of a held key is handled
            if (event.getRepeatCount() % 2 != 0) {
                return true;
            }
        } else {
            this.mKeyUp = true;
        }


        // Only an edge that the overstep listener handled stops the event here; everything else
        // reaches HorizontalGridView.
        if (executeKeyEvent(event)) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Only D-pad presses reach arrowScroll, which starts from the currently focused descendant.
     * Other keys and any non-down action return false.
     */
    public boolean executeKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            View nextFocused = findFocus();
            int direction = 0;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    direction = FOCUS_UP;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    direction = FOCUS_RIGHT;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    direction = FOCUS_DOWN;
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    direction = FOCUS_LEFT;
                    break;
            }

            return direction != 0 ? this.arrowScroll(nextFocused, direction) : false;
        }

        return false;
    }

    public boolean isKeyUp() {
        return this.mKeyUp;
    }

    public void setOnChildSelectedChangeListener(OnChildSelectedChangeListener onChildSelectedChangeListener) {
        this.mOnChildSelectedChangeListener = onChildSelectedChangeListener;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch input restores strategy 1 and re-arms the switch in dispatchKeyEvent.
        if (!isAutoFocusNext) {
            setFocusScrollStrategy(1);
            isAutoFocusNext = true;
        }
        return super.onTouchEvent(event);
    }


    /**
     * Moves focus one step toward the grid's centre when the focused child lies well off it.
     * Example: inner width 1000, child width 200 and spacing 20 give date1 = 500 + 300 + 20 = 820
     * and date2 = 500 - 300 - 20 = 180. A child at x 100 looks right, one at x 650 (650 + 200 ≥
     * 820) looks left, and one at x 400 stays.
     */
    public boolean autoFocusNext() {
        View curSelectView = findFocus();
        View selectView = null;
        if (curSelectView != null) {
            float viewW = curSelectView.getWidth();
            float vW = getWidth() - getPaddingLeft() - getPaddingRight();
            float hSpace = getHorizontalSpacing();
            float date1 = vW / 2 + viewW * 1.5f + hSpace;
            float date2 = vW / 2 - viewW * 1.5f - hSpace;
            float x = curSelectView.getX();
            if (x < date2) {
                selectView = FocusFinder.getInstance().findNextFocus(this, curSelectView, View.FOCUS_RIGHT);
            } else if (x + viewW >= date1) {
                selectView = FocusFinder.getInstance().findNextFocus(this, curSelectView, View.FOCUS_LEFT);
            }

            // A view outside any view holder is simply focused. A holder at another position
            // becomes the grid's selection, and one at the selected position is focused. A holder
            // with no adapter position returns false.
            if (selectView != null && selectView != curSelectView) {
                RecyclerView.ViewHolder viewHolder = findContainingViewHolder(selectView);
                if (viewHolder == null) {
                    selectView.requestFocus();
                    return true;
                } else {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    if (adapterPosition != -1 && adapterPosition != getSelectedPosition()) {
                        setSelectedPosition(adapterPosition);
                        return true;
                    } else if (adapterPosition == getSelectedPosition()) {
                        selectView.requestFocus();
                        return true;
                    }
                }
            }
        } else {
            // With nothing focused, the grid itself requests focus and the method still returns
            // false.
            requestFocus();
        }
        return false;
    }

    /**
     * Static accessors let HorizontalSelectionListener read and write the private selection state.
     */
    public static int getCurPosition(TvSelectedHorizontalGridView hg) {
        return hg.mCurPosition;
    }

    public static void setCurSelectedView(TvSelectedHorizontalGridView hg, View view) {
        hg.mCurSelected = view;
    }

    public static void setCurPosition(TvSelectedHorizontalGridView hg, int position) {
        hg.mCurPosition = position;
    }

    public static OnChildSelectedChangeListener getOnChildSelectedChangeListener(TvSelectedHorizontalGridView hg) {
        return hg.mOnChildSelectedChangeListener;
    }

    public static boolean getClearSelected(TvSelectedHorizontalGridView hg) {
        return hg.mClearSelected;
    }


    public static boolean getAutoFocusNext(TvSelectedHorizontalGridView hg) {
        return hg.isAutoFocusNext;
    }

    public static View getCurSelectedView(TvSelectedHorizontalGridView hg) {
        return hg.mCurSelected;
    }
}
