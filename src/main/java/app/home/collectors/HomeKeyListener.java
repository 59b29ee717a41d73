/*
 * Dismisses the user-guide dialog on a home press or long press, allowing state loss so the
 * dismissal does not throw after the activity has saved its state.
 */
package app.home.collectors;

import app.homekey.OnHomeKeyListener;

public final class HomeKeyListener implements OnHomeKeyListener {
    public final UserGuideDialogFragment dialog;

    public HomeKeyListener(UserGuideDialogFragment userGuideDialogFragment) {
        this.dialog = userGuideDialogFragment;
    }

    @Override
    public final void onHomeLongPressed() {
        this.dialog.dismissAllowingStateLoss();
    }

    @Override
    public final void onHomePressed() {
        this.dialog.dismissAllowingStateLoss();
    }
}
