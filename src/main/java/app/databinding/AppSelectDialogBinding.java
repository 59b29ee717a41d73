package app.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import eightbitlab.com.blurview.BlurView;

/**
 * The app select dialog (app_select_dialog, looked up by AppSelectDialogFragment): the view that
 * takes clicks and the first focus, the app grid and the blurred root.
 */
public final class AppSelectDialogBinding implements ViewBinding {
    public final View clickView;
    public final RecyclerView appList;
    public final BlurView rootView;

    public AppSelectDialogBinding(View clickView, RecyclerView appList, BlurView rootView) {
        this.clickView = clickView;
        this.appList = appList;
        this.rootView = rootView;
    }

    @Override
    public BlurView getRoot() {
        return rootView;
    }
}
