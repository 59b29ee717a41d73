/*
 * Click handler for a confirm dialog whose behaviour depends on the action code given at
 * construction: 1 forgets the dialog's saved link and 0 opens it.
 */
package app.network.ui;

import android.view.View;

import app.background.tasks.ActionLambda2;
import app.resources.AppContextHolder;
import app.wifi.LinkItem;
import com.garlatia.tvhome.MainApplication;
import com.garlatia.tvhome.filemanager.ui.home.remotepush.RemotePushCallback;
import theme.dialog.FocusChangeListener;

public final class DialogClickListener implements View.OnClickListener
{
    public final int action;
    public final ConfirmDialogFragment dialog;
    
    public DialogClickListener(final ConfirmDialogFragment confirmDialogFragment, final int action) {
        this.action = action;
        this.dialog = confirmDialogFragment;
    }
    
    public final void onClick(View view) {
        final LinkItem preference;
        switch (this.action) {
            // The empty default falls through into case 1, so any code other than 0 and 1 behaves
            // like 1.
            default: {}
            case 1: {
            	final MainApplication application = AppContextHolder.getApplication();
            	final LinkItem preference1 = this.dialog.preference;
                if (preference1 != null) {
                	// Forgetting runs with two callbacks built from this dialog; the dialog is not
                	// dismissed here.
                	app.wifi.WifiNetworks.forget(application, preference1.link, new ActionLambda2(10, this.dialog), new RemotePushCallback(4, this.dialog, application));
                    return;
                } 
                // Without a preference the click does nothing.
                break;
            }
            case 0: {
                if ((preference = this.dialog.preference) != null) {
                    // Opens the preference with its mode, then dismisses the dialog even if its
                    // state has already been saved.
                    FocusChangeListener.open(AppContextHolder.getApplication(), preference, preference.mode);
                    this.dialog.dismissAllowingStateLoss();
                }
            }
        }
    }
}
