/*
 * Click handler shared by a dialog's buttons, where mode picks the action: close only, notify
 * cancel then close, or notify confirm then close.
 */
package app.ui2;

import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {
    public final OperationDialogFragment dialog;
    public final int mode;

    public DialogButtonListener(OperationDialogFragment dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 dismisses without a callback, mode 1 calls onCancel, and any other value, such as
        // 2, calls onConfirm.
        switch (this.mode) {
            case 0:
                this.dialog.dismissAllowingStateLoss();
                return;
            case 1:
                OperationDialogFragment dialog = this.dialog;
                // The callback is optional; when it is null the dialog still dismisses, so every
                // branch closes it.
                DialogCallback listener = dialog.dismissListener;
                if (listener != null) {
                    listener.onCancel();
                }
                dialog.dismissAllowingStateLoss();
                return;
            default:
                OperationDialogFragment dialog2 = this.dialog;
                DialogCallback listener2 = dialog2.dismissListener;
                if (listener2 != null) {
                    listener2.onConfirm();
                }
                dialog2.dismissAllowingStateLoss();
                return;
        }
    }
}
