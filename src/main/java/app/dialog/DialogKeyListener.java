/*
 * Handles key events for three dialog fragments chosen by type: the launcher update dialog, the
 * key code dialog and the theme list dialog. Returning true consumes the key, while false lets the
 * dialog's default handling continue.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import binding.KeyCodeDialogBinding;
import app.databinding.DialogLauncherUpdateBinding;
import binding.MainSettingBinding;

import com.garlatia.tvhome.R;
import com.garlatia.tvhome.set.MainSettingActivity;
import com.tv.base.ui.BaseDialogVBFragment;

import keytest.KeyCodeDialog;

import theme.dialog.ThemeListDialogFragment;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final int type;
    public final BaseDialogVBFragment fragment;

    public DialogKeyListener(BaseDialogVBFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        switch (this.type) {
            case 0:
                // Only a Back press (KEYCODE_BACK 4 with ACTION_DOWN 0) is handled here; other
                // keys and key releases are passed on.
                if (keyCode != 4 || keyEvent.getAction() != 0) {
                    return false;
                }
                LauncherUpdateDialog launcherUpdateDialog = (LauncherUpdateDialog) this.fragment;
                // Dismisses only while the content layout is VISIBLE (0), yet Back is consumed
                // either way, so the dialog can't be closed by Back while the content is hidden.
                if (((DialogLauncherUpdateBinding) launcherUpdateDialog.getBinding()).contentLayout.getVisibility() == 0) {
                    launcherUpdateDialog.dismissAllowingStateLoss();
                }
                return true;
            case 1:
                // Reacts to every key press and ignores releases.
                if (keyEvent.getAction() != 0) {
                    return false;
                }
                KeyCodeDialog keyCodeDialog = (KeyCodeDialog) this.fragment;
                // Back dismisses the dialog but returns false, so the default Back handling still
                // runs afterwards.
                if (keyCode == 4) {
                    keyCodeDialog.dismissAllowingStateLoss();
                    return false;
                }
                ((KeyCodeDialogBinding) keyCodeDialog.getBinding()).keyCodeText.setText(keyCodeDialog.getString(R.string.release_key_wake_time, String.valueOf(keyCode)));
                // Any other key has its code shown, for example code 23 is passed as "23" into the
                // release_key_wake_time string.
                return false;
            default:
                if (keyCode != 4 || keyEvent.getAction() != 0) {
                    return false;
                }
                ThemeListDialogFragment themeListDialogFragment = (ThemeListDialogFragment) this.fragment;
                FragmentActivity activity = themeListDialogFragment.getActivity();
                // Full opacity on the setting content is restored only when the host is a
                // MainSettingActivity; any other host, or no host at all, skips that step.
                MainSettingActivity mainSettingActivity = activity instanceof MainSettingActivity ? (MainSettingActivity) activity : null;
                if (mainSettingActivity != null) {
                    ((MainSettingBinding) mainSettingActivity.getBinding()).settingContent.setAlpha(1.0f);
                }
                themeListDialogFragment.dismissAllowingStateLoss();
                return false;
        }
    }
}
