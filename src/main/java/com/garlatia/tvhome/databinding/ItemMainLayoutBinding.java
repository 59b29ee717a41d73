/*
 * Holds a volume tile of the local volumes grid, made by inflate; the tile's root must be a
 * FrameLayout.
 */
package com.garlatia.tvhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.garlatia.tvhome.R;

/** A volume tile of the local volumes grid (item_main_layout): the tile is its root. */
public final class ItemMainLayoutBinding implements ViewBinding {
    private final FrameLayout rootView;

    public ItemMainLayoutBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The tile is inflated against parent for its layout params but never attached by the
     * inflater; with attach true the tile is added here.
     */
    public static ItemMainLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.item_main_layout, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return new ItemMainLayoutBinding((FrameLayout) root);
    }
}
