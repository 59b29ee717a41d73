package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tv.base.widget.EventConstraintLayout;

import eightbitlab.com.blurview.BlurView;

/**
 * The app list dialog (app_list_dialog, looked up by AppListDialogFragment): the blurred root, the
 * view that holds focus until the list is filled, the content frame, the app grid and its title.
 */
public final class AppListDialogBinding implements ViewBinding {
    public final BlurView rootView;
    public final View focusView;
    public final EventConstraintLayout contentLayout;
    public final RecyclerView appList;
    public final TextView titleText;

    public AppListDialogBinding(BlurView rootView, View focusView, EventConstraintLayout contentLayout,
            RecyclerView appList, TextView titleText) {
        this.rootView = rootView;
        this.focusView = focusView;
        this.contentLayout = contentLayout;
        this.appList = appList;
        this.titleText = titleText;
    }

    @Override
    public BlurView getRoot() {
        return rootView;
    }
}
