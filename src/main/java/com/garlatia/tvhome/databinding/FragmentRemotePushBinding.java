/*
 * Holds the remote-push tab's views. The inflate overloads end in bind, which casts the root to a
 * LinearLayout and looks up the QR image, the address text and the file list among its children.
 * It also wraps the included progress layout in a PushProgressBinding.
 */
package com.garlatia.tvhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.databinding.PushProgressBinding;

import com.garlatia.tvhome.R;

/** The remote-push tab (fragment_remote_push): QR code, address, push progress and received files. */
public final class FragmentRemotePushBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView qrCode;
    public final TextView address;
    public final PushProgressBinding layoutPushProgress;
    public final RecyclerView fileList;

    public FragmentRemotePushBinding(LinearLayout rootView, ImageView qrCode, TextView address,
            PushProgressBinding layoutPushProgress, RecyclerView fileList) {
        this.rootView = rootView;
        this.qrCode = qrCode;
        this.address = address;
        this.layoutPushProgress = layoutPushProgress;
        this.fileList = fileList;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentRemotePushBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attach is false, since the view is added to it here rather than
     * by the inflater.
     */
    public static FragmentRemotePushBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.fragment_remote_push, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentRemotePushBinding bind(View root) {
        // The progress layout gets its own binding object, so callers reach its views through
        // layoutPushProgress; findChildViewById returns null for any id the layout lacks.
        return new FragmentRemotePushBinding((LinearLayout) root,
                ViewBindings.findChildViewById(root, R.id.remote_push_qr),
                ViewBindings.findChildViewById(root, R.id.remote_push_address),
                new PushProgressBinding(ViewBindings.findChildViewById(root, R.id.layout_push_progress)),
                ViewBindings.findChildViewById(root, R.id.remote_push_list));
    }
}
