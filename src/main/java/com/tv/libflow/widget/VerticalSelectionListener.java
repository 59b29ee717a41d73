/*
 * On each selection change, unmarks the previous view, stores the new view and position on the
 * grid through its static accessors, marks the new view unless the grid clears selection, then
 * notifies the grid's listener with old and new views.
 */
package com.tv.libflow.widget;

import android.view.View;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the vertical grid's selected view and position in step with leanback selection and
 * forwards each change, as HorizontalSelectionListener does for the horizontal grid.
 */
public final class VerticalSelectionListener extends OnChildViewHolderSelectedListener {
    public final TvSelectedVerticalGridView grid;
    public final int mode;

    public VerticalSelectionListener(TvSelectedVerticalGridView grid, int mode) {
        this.grid = grid;
        this.mode = mode;
    }

    @Override
    public final void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
        // Read before the grid's state is overwritten, so this is the previously selected view,
        // later passed to the listener.
        View preView = TvSelectedVerticalGridView.getCurSelectedView(this.grid);
        if (preView != null) {
            preView.setSelected(false);
        }

        // With no holder, the grid stores no view and position -1.
        if (child == null) {
            TvSelectedVerticalGridView.setCurSelectedView(this.grid, null);
            TvSelectedVerticalGridView.setCurPosition(this.grid, -1);
        } else {
            TvSelectedVerticalGridView.setCurSelectedView(this.grid, child.itemView);
            TvSelectedVerticalGridView.setCurPosition(this.grid, position);
        }

        View curView = TvSelectedVerticalGridView.getCurSelectedView(this.grid);
        // When the grid clears selection, no view stays marked, yet the listener is still told.
        if (!TvSelectedVerticalGridView.getClearSelected(this.grid) && curView != null) {
            curView.setSelected(true);
        }

        if (TvSelectedVerticalGridView.getOnChildSelectedChangeListener(this.grid) != null) {
            TvSelectedVerticalGridView.getOnChildSelectedChangeListener(this.grid).onChildSelected(preView, curView);
        }
    }
}
