/*
 * A Leanback vertical grid, possibly multi-column, that takes over D-pad moves at its edges and on
 * downward moves made before the last row. dispatchKeyEvent drops held-key repeats that are not
 * divisible by mRepeatCount, and executeKeyEvent turns D-pad presses into focus directions.
 * arrowScroll consumes the key only at an edge, or when it jumps the selection to the last
 * attached focusable child; other moves fall through to VerticalGridView. mNumColumns mirrors
 * setNumColumns for the row arithmetic, and key and touch input switch the focus scroll strategy
 * between 0 and 1.
 */
package com.tv.libflow.widget;

import app.home.dispatch.RecyclerScrollListener;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import tv.ui.keys.OnChildSelectedChangeListener;
import tv.ui.keys.OnKeyListener;
import tv.ui.keys.OverstepBorderSoundListener;

public class TvSelectedVerticalGridView extends VerticalGridView {

    private static final String TAG = "TvVerticalGridView";
    /**
     * Divisor for held-key repeats. It must be at least 1, because 0 makes the modulo in
     * dispatchKeyEvent throw ArithmeticException.
     */
    private int mRepeatCount;
    private OnChildSelectedChangeListener mOnChildSelectedChangeListener;
    /**
     * Starts false, so strategy 1 stays in place until a touch arms the switch to 0 on the next
     * key.
     */
    private boolean isAutoFocusNext;
    private View mCurSelected;
    private int mCurPosition;
    private boolean mClearSelected;
    private tv.ui.keys.OnKeyListener mOverstepBorderListener;
    private OverstepBorderSoundListener mOverstepBorderSoundListener;
    /**
     * Local copy of the column count, kept by setNumColumns, for the last-row test in arrowScroll.
     */
    private int mNumColumns;
    private SurfaceDismissListener surfaceDismiss;

    public TvSelectedVerticalGridView(Context context) {
        this(context, null);
    }

    public TvSelectedVerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvSelectedVerticalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCurSelected = null;
        mCurPosition = -1;
        mClearSelected = false;
        isAutoFocusNext = false;
        mRepeatCount = 2;
        mNumColumns = 1;
        setFocusScrollStrategy(1);
        addOnChildViewHolderSelectedListener(new VerticalSelectionListener(this, 1));
        addOnScrollListener(new RecyclerScrollListener(6, this));
    }

    /**
     * Returns true when it moves the selection toward the last row, or when, at an edge, the
     * overstep listener reports the key handled. Otherwise it returns false and leaves the move to
     * VerticalGridView.
     */
    public boolean arrowScroll(View focused, int direction) {
        Log.e("HHH", "arrowScroll direction: " + direction);
        // only a focused view inside this grid is used as the search origin
        View view = focused;
        if (focused == this) {
            view = null;
        } else if (focused != null) {
            ViewParent parent = focused.getParent();
            while (true) {
                if (!(parent instanceof ViewGroup)) {
                    view = null;
                    break;
                } else if (parent != this) {
                    parent = parent.getParent();
                } else {
                    view = focused;
                    break;
                }
            }
        }
        // border passed to the listener: 0 left, 1 top, 2 right, 3 bottom
        int number = -1;

        View nextFocused = FocusFinder.getInstance().findNextFocus(this, view, direction);
        // No next view, or only the origin itself, means the origin is at the edge for this
        // direction.
        if (nextFocused == null || nextFocused == view) {
            // Edge codes are set with or without a listener, so the sound can still play. While
            // scrolling, only left and right are reported, so up and down fall through.
            if (getScrollState() == SCROLL_STATE_IDLE) {
                if (direction == View.FOCUS_LEFT) {
                    number = 0;
                } else if (direction == View.FOCUS_RIGHT) {
                    number = 2;
                } else if (direction == View.FOCUS_UP) {
                    number = 1;
                } else {
                    // not on the last row yet: move the selection to the last focusable child
                    if (getAdapter() != null && (getSelectedPosition() / mNumColumns
                            < getAdapter().getItemCount() / mNumColumns +
                            (getAdapter().getItemCount() % mNumColumns > 0 ? 1 : 0) - 1)) {
                        // Scans the attached children from the end and selects the first focusable
                        // one. Example: 10 items in 3 columns give 10 / 3 + 1 = 4 rows, so the
                        // last row index is 3. Selected position 7 is in row 2, so this loop runs,
                        // while position 9 is in row 3 and reports border 3.
                        for (int i = getChildCount() - 1; i >= 0; i--) {
                            View child = getChildAt(i);
                            if (child != null && child.isFocusable()) {
                                setSelectedPosition(getChildAdapterPosition(child));
                                return true;
                            }
                        }
                    }
                    // Reached on the last row, with no adapter, or when no attached child is
                    // focusable.
                    number = 3;
                }
            } else if (direction == View.FOCUS_LEFT) {
                number = 0;
            } else if (direction == View.FOCUS_RIGHT) {
                number = 2;
            }
        }

        if (number != -1) {
            boolean handled = false;
            if (mOverstepBorderListener != null) {
                handled = mOverstepBorderListener.onKey(number, view);
            }
            if (view != findFocus()) {
                playSoundEffect(SoundEffectConstants.getContantForFocusDirection(direction));
            }

            return handled;
        }

        return false;
    }

    public boolean isClearSelected() {
        return mClearSelected;
    }

    /**
     * Applies the flag to the current view at once, not only at the next selection change.
     */
    public void setClearSelected(boolean clearSelected) {
        mClearSelected = clearSelected;
        if (mCurSelected != null) {
            mCurSelected.setSelected(!clearSelected);
        }

    }

    public void setOverstepBorderListener(tv.ui.keys.OnKeyListener overstepBorderListener) {
        this.mOverstepBorderListener = overstepBorderListener;
    }

    public void setOverstepBorderSoundListener(OverstepBorderSoundListener l) {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // This is the first key after a touch, so the grid switches back to focus scroll strategy
        // 0.
        if (isAutoFocusNext) {
            isAutoFocusNext = false;
            setFocusScrollStrategy(0);
        }
        // only every mRepeatCount-th repeat of a held key is handled
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() % mRepeatCount != 0) {
            return true;
        }
        // Key releases are never dropped. With mRepeatCount 3, repeat counts 0, 3 and 6 get here,
        // and the others were consumed above.
        return executeKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    /**
     * Only D-pad presses reach arrowScroll, which starts from the focused descendant. Other keys
     * and non-down actions return false.
     */
    public boolean executeKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            View nextFocused = findFocus();
            int direction = 0;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    getSelectedPosition();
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


    public void setSurfaceDismiss(SurfaceDismissListener surfaceDismiss) {
    }

    public View getCurSelected() {
        return mCurSelected;
    }

    public void setOnChildSelectedChangeListener(OnChildSelectedChangeListener onChildSelectedChangeListener) {
        mOnChildSelectedChangeListener = onChildSelectedChangeListener;
    }

    /**
     * Takes effect on the next key event; mRepeatCount gives the allowed range.
     */
    public void setRepeatCount(int repeatCount) {
        mRepeatCount = repeatCount;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch input restores strategy 1 and arms the switch back to 0 in dispatchKeyEvent.
        if (!isAutoFocusNext) {
            setFocusScrollStrategy(1);
            isAutoFocusNext = true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setNumColumns(int numColumns) {
        // Kept alongside the superclass value for the row arithmetic in arrowScroll.
        mNumColumns = numColumns;
        super.setNumColumns(numColumns);
    }

    /**
     * A strategy set here is replaced by the next touch (1) or, after a touch, by the next key
     * (0).
     */
    public void setScrollStrategy(int scrollStrategy) {
        setFocusScrollStrategy(scrollStrategy);
    }


    /**
     * Moves focus one step toward the centre when the focused child lies well above or below it.
     * Example: inner height 900, child height 150 and spacing 30 give date1 = 450 + 225 + 30 = 705
     * and date2 = 450 - 225 - 30 = 195. A child at y 100 looks down, one at y 600 (600 + 150 ≥
     * 705) looks up, and one at y 300 stays.
     */
    public boolean autoFocusNext() {
        View curSelectView = findFocus();
        View selectView = null;
        if (curSelectView != null) {
            float viewH = curSelectView.getHeight();
            float vH = getHeight() - getPaddingTop() - getPaddingBottom();
            float vSpace = getVerticalSpacing();
            float date1 = vH / 2 + viewH * 1.5f + vSpace;
            float date2 = vH / 2 - viewH * 1.5f - vSpace;
            float x = curSelectView.getY();
            if (x < date2) {
                selectView = FocusFinder.getInstance().findNextFocus(this, curSelectView, View.FOCUS_DOWN);

            } else if (x + viewH >= date1) {
                selectView = FocusFinder.getInstance().findNextFocus(this, curSelectView, View.FOCUS_UP);
            }

            // A view outside any view holder is focused directly. A holder at another position
            // becomes the selection, and one at the selected position is focused. A holder without
            // an adapter position returns false.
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
            // With nothing focused, the grid requests focus and returns false.
            requestFocus();
        }
        return false;
    }

    /**
     * Static accessors expose the private selection state to code that holds the grid.
     */
    public static int getCurPosition(TvSelectedVerticalGridView hg) {
        return hg.mCurPosition;
    }

    public static void setCurSelectedView(TvSelectedVerticalGridView hg, View view) {
        hg.mCurSelected = view;
    }

    public static void setCurPosition(TvSelectedVerticalGridView hg, int position) {
        hg.mCurPosition = position;
    }

    public static OnChildSelectedChangeListener getOnChildSelectedChangeListener(TvSelectedVerticalGridView hg) {
        return hg.mOnChildSelectedChangeListener;
    }

    public static boolean getClearSelected(TvSelectedVerticalGridView hg) {
        return hg.mClearSelected;
    }


    public static boolean getAutoFocusNext(TvSelectedVerticalGridView hg) {
        return hg.isAutoFocusNext;
    }

    public static View getCurSelectedView(TvSelectedVerticalGridView hg) {
        return hg.mCurSelected;
    }

    /**
     * Returns the value last passed to setNumColumns, or 1 by default.
     */
    public int getNumColumns() {
        return mNumColumns;
    }
}
