/*
 * Keeps a TvSelectedHorizontalGridView's selection state in step with Leanback's child selection.
 * On each change it takes the old view from the grid's static accessors and clears its selected
 * state, then stores the new view and position. It marks the new view selected unless the grid's
 * clear flag is set, then passes the old and new views to the grid's change listener.
 */
package com.tv.libflow.widget;

import android.view.View;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

public final class HorizontalSelectionListener extends OnChildViewHolderSelectedListener {
    public final TvSelectedHorizontalGridView grid;

    public HorizontalSelectionListener(TvSelectedHorizontalGridView grid) {
        this.grid = grid;
    }

    @Override
    public final void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
        // Captured before the setters below overwrite it, so the listener receives the previously
        // selected view.
        View preView = TvSelectedHorizontalGridView.getCurSelectedView(this.grid);
        int preIndex = TvSelectedHorizontalGridView.getCurPosition(this.grid);
        if (TvSelectedHorizontalGridView.getCurSelectedView(this.grid) != null) {
            TvSelectedHorizontalGridView.getCurSelectedView(this.grid).setSelected(false);
        }

        if (child == null) {
            TvSelectedHorizontalGridView.setCurSelectedView(this.grid, null);
            // -1 matches the grid's initial value and means nothing is selected.
            TvSelectedHorizontalGridView.setCurPosition(this.grid, -1);
        } else {
            TvSelectedHorizontalGridView.setCurSelectedView(this.grid, child.itemView);
            TvSelectedHorizontalGridView.setCurPosition(this.grid, position);
        }

        // Keeps views unselected while setClearSelected(true) is in force.
        if (!TvSelectedHorizontalGridView.getClearSelected(this.grid) && TvSelectedHorizontalGridView.getCurSelectedView(this.grid) != null) {
            TvSelectedHorizontalGridView.getCurSelectedView(this.grid).setSelected(true);
        }

        if (TvSelectedHorizontalGridView.getOnChildSelectedChangeListener(this.grid) != null) {
            TvSelectedHorizontalGridView.getOnChildSelectedChangeListener(this.grid).onChildSelected(preView, TvSelectedHorizontalGridView.getCurSelectedView(this.grid));
        }

    }

    @Override
    public final void onChildViewHolderSelectedAndPositioned(RecyclerView parent, RecyclerView.ViewHolder viewHolder, int index, int subposition) {
    }
}
