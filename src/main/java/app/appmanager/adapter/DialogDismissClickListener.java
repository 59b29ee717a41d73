/*
 * Dismisses a plain Dialog on click; the mode value picks one of three branches that all call
 * dismiss, so it does not change behaviour.
 */
package app.appmanager.adapter;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {

    public final int mode;
    public final Dialog dialog;

    public DialogDismissClickListener(Dialog dialog, int i) {
        this.mode = i;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Dialog.dismiss is called directly here; the AppOperationDialog listeners use
        // dismissAllowingStateLoss.
        Dialog dialog = this.dialog;
        switch (mode) {
            case 0:
                {
                    dialog.dismiss();
                    return;
                }
            case 1:
                {
                    dialog.dismiss();
                    return;
                }
            default:
                {
                    dialog.dismiss();
                    return;
                }
        }
    }
}
