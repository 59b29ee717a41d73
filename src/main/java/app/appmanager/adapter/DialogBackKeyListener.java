/*
 * Closes an AppOperationDialog when the Back key is pressed.
 */
package app.appmanager.adapter;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogBackKeyListener implements DialogInterface.OnKeyListener {

    public final AppOperationDialog dialog;

    public DialogBackKeyListener(AppOperationDialog appOperationDialog) {
        this.dialog = appOperationDialog;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Only the ACTION_DOWN of Back is consumed. The matching ACTION_UP and every other key
        // return false and go on to default handling. A null event is never taken as Back.
        if (i == KeyEvent.KEYCODE_BACK && keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            dialog.dismissAllowingStateLoss();
            return true;
        }
        return false;
    }
}
