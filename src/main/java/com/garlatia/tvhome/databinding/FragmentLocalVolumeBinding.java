/*
 * Holds the local volumes page's views. Both inflate overloads go through bind, which casts the
 * root and finds the grid among its children.
 */
package com.garlatia.tvhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatia.tvhome.R;

/** The local volumes page (local_volume): the grid of volumes. */
public final class FragmentLocalVolumeBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RecyclerView recyclerView;

    public FragmentLocalVolumeBinding(FrameLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentLocalVolumeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is never asked to attach; the view is added here when attach is true, so parent
     * must then be non-null.
     */
    public static FragmentLocalVolumeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.local_volume, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentLocalVolumeBinding bind(View root) {
        // bind needs the layout's root to be a FrameLayout, and findChildViewById yields null when
        // no child has media_capacity_list.
        return new FragmentLocalVolumeBinding((FrameLayout) root,
                ViewBindings.findChildViewById(root, R.id.media_capacity_list));
    }
}
