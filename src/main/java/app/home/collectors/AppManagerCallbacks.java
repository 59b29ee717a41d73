/*
 * Handles the app-selection menu actions for the grid item the controller currently has focused.
 * Each action looks up the adapter item at focusedPosition and does nothing unless that item is an
 * AppInfo. It then sets or clears the app bean that replaces the entry, hands the AppInfo to the
 * global view model, calls saveApps, and asks the adapter to redraw that one position. Only
 * onReplace then resets focusedPosition to -1; the other actions leave the focus index for later
 * calls.
 */
package app.home.collectors;

import androidx.recyclerview.widget.RecyclerView;

import app.appselect.AppActionListener;
import app.appselect.AppReplaceListener;
import app.leanback.adapter.BaseLeanbackAdapter;
import com.garlatia.tvhome.data.model.AppBean;
import com.garlatia.tvhome.ui.home.AppInfo;

public final class AppManagerCallbacks implements AppActionListener, AppReplaceListener {
    /**
     * Controller whose adapter, focusedPosition and owning fragment every callback reads; set once
     * in the constructor.
     */
    public final AppGridController owner;

    public AppManagerCallbacks(AppGridController controller) {
        this.owner = controller;
    }

    /** The grid controller these callbacks act on, as the item presenter reads it. */
    public AppGridController getController() {
        return this.owner;
    }

    @Override
    public void onRefresh() {
        AppGridController controller = this.owner;
        // Passes the focused index straight to the controller's static refresh helper.
        AppGridController.refreshItem(controller, controller.focusedPosition);
    }

    @Override
    public void onUninstall() {
        AppInfo info;
        AppGridController controller = this.owner;
        BaseLeanbackAdapter adapter = controller.adapter;
        Object item = null;
        // A null adapter leaves item null, which fails the instanceof test and turns the whole
        // callback into a no-op.
        if (adapter != null) {
            item = adapter.getItem(controller.focusedPosition);
        }
        if (item instanceof AppInfo) {
            info = (AppInfo) item;
        } else {
            info = null;
        }
        if (info != null) {
            // Passing null clears any replacement bean on this entry.
            info.updateReplacedAppBean(null);
            BaseHomeFragment fragment = controller.owner;
            // updateApp runs before saveApps; swapping them would call saveApps before the view
            // model holds the changed AppInfo.
            fragment.getGlobalViewModel().updateApp(info);
            fragment.getGlobalViewModel().saveApps();
            RecyclerView.Adapter adapter2 = controller.adapter;
            if (adapter2 != null) {
                int position = controller.focusedPosition;
                adapter2.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onReplace(AppBean bean) {
        AppInfo info;
        AppGridController controller = this.owner;
        BaseLeanbackAdapter adapter = controller.adapter;
        Object item = null;
        if (adapter != null) {
            item = adapter.getItem(controller.focusedPosition);
        }
        if (item instanceof AppInfo) {
            info = (AppInfo) item;
        } else {
            info = null;
        }
        if (info != null) {
            info.updateReplacedAppBean(bean);
            BaseHomeFragment fragment = controller.owner;
            fragment.getGlobalViewModel().updateApp(info);
            fragment.getGlobalViewModel().saveApps();
            RecyclerView.Adapter adapter2 = controller.adapter;
            if (adapter2 != null) {
                int position = controller.focusedPosition;
                adapter2.notifyItemChanged(position);
            }
            // Cleared only after notifyItemChanged has used the old index.
            controller.focusedPosition = -1;
        }
    }

    @Override
    public void onRestore() {
        AppInfo info;
        AppGridController controller = this.owner;
        BaseLeanbackAdapter adapter = controller.adapter;
        Object item = null;
        if (adapter != null) {
            item = adapter.getItem(controller.focusedPosition);
        }
        if (item instanceof AppInfo) {
            info = (AppInfo) item;
        } else {
            info = null;
        }
        if (info != null) {
            // An entry for which haveData() is true gets the shared ApkInstaller.removeBean as its
            // replacement; otherwise the replacement is cleared, as in onUninstall.
            if (info.haveData()) {
                ApkInstaller installer = ApkInstaller.instance;
                info.updateReplacedAppBean(ApkInstaller.removeBean);
            } else {
                info.updateReplacedAppBean(null);
            }
            BaseHomeFragment fragment = controller.owner;
            fragment.getGlobalViewModel().updateApp(info);
            fragment.getGlobalViewModel().saveApps();
            RecyclerView.Adapter adapter2 = controller.adapter;
            if (adapter2 != null) {
                int position = controller.focusedPosition;
                adapter2.notifyItemChanged(position);
            }
        }
    }
}
