/*
 * Runnable that carries one of two deferred jobs, chosen by the constructor that built it and
 * recorded in kind. Kind 0 asks the grid controller to show the menu for an item, and kind 1
 * launches a permission fragment for a request. The generic fields hold different types for each
 * kind, so run casts them back according to kind.
 */
package app.home.collectors;

import android.app.Activity;
import android.view.View;

import androidx.leanback.widget.Presenter;

import app.permissions.PermissionResultCallback;
import com.hjq.permissions.PermissionFragment;
import app.clean2.PermissionRequest;
import theme.dialog.FocusChangeListener;

import java.util.ArrayList;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;
    public final int index;
    public final Object item;
    public final Object extra;
    public final Object holder;

    public DeferredAction(AppGridController controller, int index, Object appItem, View holderView, Presenter.ViewHolder viewHolder) {
        this.kind = 0;
        this.target = controller;
        this.index = index;
        this.item = appItem;
        this.extra = holderView;
        this.holder = viewHolder;
    }

    public DeferredAction(PermissionRequest request, Activity activity, ArrayList permissions, ArrayList allPermissions, int index) {
        this.kind = 1;
        this.target = request;
        this.item = activity;
        this.extra = permissions;
        this.holder = allPermissions;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The grid flag is true only when the stored holder is a BindingBridgeL1; a null
                // holder gives false.
                boolean isGrid = (Presenter.ViewHolder) this.holder instanceof BindingBridgeL1;
                AppGridController controller = (AppGridController) this.target;
                controller.showItemMenu(this.index, this.item, (View) this.extra, isGrid);
                return;
            // Any non-zero kind takes this branch, and its casts assume the fields were filled by
            // the permission constructor.
            default:
                PermissionRequest request = (PermissionRequest) this.target;
                request.getClass();
                FocusChangeListener listener = new FocusChangeListener(27);
                ArrayList allPermissions = (ArrayList) this.holder;
                ArrayList permissions = (ArrayList) this.extra;
                int index = this.index;
                // The callback receives the request, both permission lists and the index, and
                // PermissionFragment.launch gets it together with the activity and the requested
                // list.
                PermissionResultCallback callback = new PermissionResultCallback(request, allPermissions, index, permissions);
                PermissionFragment.launch((Activity) this.item, permissions, listener, callback);
                return;
        }
    }
}
