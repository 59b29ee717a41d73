/*
 * Declares the view fields of the remote push screen for a data binding subclass to fill. The
 * constructor takes every view already looked up and stores it in a public final field. The root,
 * a count of 1 and the component go up to ViewDataBinding, and per the class comment that one
 * local field is the included tip.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.RemoteTipBinding;

/**
 * The remote push screen: the included tip (local field 0), its panels, the cover, the list of
 * received files and a divider.
 */
public abstract class RemotePushBindingBase extends ViewDataBinding {
    public final RemoteTipBinding tipBinding;
    public final LinearLayout failLayout;
    public final LinearLayout statusLayout;
    public final LinearLayout container;
    public final ImageView coverImage;
    public final LinearLayout headerLayout;
    public final RecyclerView recyclerView;
    public final View divider;

    public RemotePushBindingBase(DataBindingComponent component, View root, RemoteTipBinding tipBinding,
            LinearLayout failLayout, LinearLayout statusLayout, LinearLayout container, ImageView coverImage,
            LinearLayout headerLayout, RecyclerView recyclerView, View divider) {
        // The 1 is the number of local fields the base class tracks, matching the single tip
        // binding the class comment names as local field 0.
        super(root, 1, component);
        this.tipBinding = tipBinding;
        this.failLayout = failLayout;
        this.statusLayout = statusLayout;
        this.container = container;
        this.coverImage = coverImage;
        this.headerLayout = headerLayout;
        this.recyclerView = recyclerView;
        this.divider = divider;
    }
}
