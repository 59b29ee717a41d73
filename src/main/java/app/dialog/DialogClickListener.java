package app.dialog;

import android.view.View;

import com.garlatia.tvhome.update.model.LauncherUpdateInfo;

import app.feedback.UpdateListener;

public final class DialogClickListener implements View.OnClickListener {
    public final int type;
    public final LauncherUpdateDialog dialog;

    public DialogClickListener(LauncherUpdateDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    /**
     * Type 0 confirms the update only when both the update info and the listener are set.
     * Any other type just dismisses, and both paths always dismiss.
     */
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                LauncherUpdateDialog launcherUpdateDialog = this.dialog;
                LauncherUpdateInfo launcherUpdateInfo = launcherUpdateDialog.updateInfo;
                if (launcherUpdateInfo != null) {
                    UpdateListener updateListener = launcherUpdateDialog.listener;
                    if (updateListener != null) {
                        updateListener.confirm(launcherUpdateInfo);
                    }
                }
                launcherUpdateDialog.dismissAllowingStateLoss();
                return;
            default:
                this.dialog.dismissAllowingStateLoss();
                return;
        }
    }
}
