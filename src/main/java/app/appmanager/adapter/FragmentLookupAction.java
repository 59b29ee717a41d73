/*
 * Kotlin no-argument function with two separate jobs picked by mode. Mode 0 returns the
 * AppManagerFragment's host activity if it is a HomeActivity, and null otherwise. Any other mode
 * dismisses the fragment's loading dialog if there is one, clears the reference and returns Unit.
 */
package app.appmanager.adapter;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.garlatia.tvhome.ui.home.HomeActivity;
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FragmentLookupAction implements Function0 {

    public final int mode;
    public final AppManagerFragment fragment;

    public FragmentLookupAction(AppManagerFragment appManagerFragment, int i) {
        this.mode = i;
        this.fragment = appManagerFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        HomeActivity activity = null;
        AppManagerFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                {
                    // requireActivity throws IllegalStateException if the fragment is not
                    // attached, so mode 0 must only run while it is attached.
                    FragmentActivity fragmentActivity = fragment.requireActivity();
                    return fragmentActivity instanceof HomeActivity ? (HomeActivity) fragmentActivity : activity;
                }
            default:
                {
                    DialogFragment activeDialog = fragment.getLoadingDialog();
                    if (activeDialog != null) {
                        activeDialog.dismissAllowingStateLoss();
                    }
                    // The reference is cleared even when no dialog was showing, so a repeated call
                    // finds null and does nothing.
                    fragment.setLoadingDialog(null);
                    return Unit.INSTANCE;
                }
        }
    }
}
