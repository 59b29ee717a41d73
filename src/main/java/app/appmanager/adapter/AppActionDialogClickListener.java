/*
 * Routes a click on one of an AppOperationDialog's buttons to the dialog's AppActionCallback, with
 * the event picked by a fixed mode number, and then dismisses the dialog. Modes 0 and 1 report
 * cancel and confirm. Modes 2 to 5 report pin, open, hide and remove for the dialog's AppBean. The
 * dialog's callback and appBean are read when the click happens, not when the listener is built,
 * so they can be set after the listener is attached.
 */
package app.appmanager.adapter;

import android.view.View;

import com.garlatia.tvhome.data.model.AppBean;

public final class AppActionDialogClickListener implements View.OnClickListener {

    /**
     * Picks the event in onClick: 0 cancel, 1 confirm, 2 pin, 3 open, 4 hide, 5 remove; any other
     * value only dismisses.
     */
    public final int mode;
    public final AppOperationDialog dialog;

    public AppActionDialogClickListener(AppOperationDialog appOperationDialog, int i) {
        this.mode = i;
        this.dialog = appOperationDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                {
                    AppOperationDialog dialog = this.dialog;
                    AppActionCallback callback = dialog.callback;
                    if (callback != null) {
                        callback.onCancel();
                    }
                    // The dialog is dismissed after the callback returns, and also when no
                    // callback is set; dismissAllowingStateLoss avoids the exception a plain
                    // dismiss would throw once the host's state has been saved.
                    dialog.dismissAllowingStateLoss();
                    return;
                }
            case 1:
                {
                    AppOperationDialog dialog = this.dialog;
                    AppActionCallback callback = dialog.callback;
                    if (callback != null) {
                        callback.onConfirm();
                    }
                    dialog.dismissAllowingStateLoss();
                    return;
                }
            case 2:
                {
                    AppOperationDialog dialog = this.dialog;
                    AppBean appBean = dialog.appBean;
                    // With no appBean the action is skipped without notice, but the dialog still
                    // closes below.
                    if (appBean != null) {
                        AppActionCallback callback = dialog.callback;
                        if (callback != null) {
                            callback.onPin(appBean);
                        }
                    }
                    dialog.dismissAllowingStateLoss();
                    return;
                }
            case 3:
                {
                    AppOperationDialog dialog = this.dialog;
                    AppBean appBean = dialog.appBean;
                    if (appBean != null) {
                        AppActionCallback callback = dialog.callback;
                        if (callback != null) {
                            callback.onOpen(appBean);
                        }
                    }
                    dialog.dismissAllowingStateLoss();
                    return;
                }
            case 4:
                {
                    AppOperationDialog dialog = this.dialog;
                    AppBean appBean = dialog.appBean;
                    if (appBean != null) {
                        AppActionCallback callback = dialog.callback;
                        if (callback != null) {
                            callback.onHide(appBean);
                        }
                    }
                    dialog.dismissAllowingStateLoss();
                    return;
                }
            case 5:
                {
                    AppOperationDialog dialog = this.dialog;
                    AppBean appBean = dialog.appBean;
                    if (appBean != null) {
                        AppActionCallback callback = dialog.callback;
                        if (callback != null) {
                            callback.onRemove(appBean);
                        }
                    }
                    dialog.dismissAllowingStateLoss();
                    return;
                }
            // An unknown mode closes the dialog and calls no callback.
            default:
                this.dialog.dismissAllowingStateLoss();
                return;
        }
    }
}
