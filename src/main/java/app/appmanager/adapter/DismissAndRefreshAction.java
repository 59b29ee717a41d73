/*
 * Kotlin no-argument function that makes the AppManagerFragment push its app list to the view
 * model and then dismisses the given dialog. Every mode runs the same two steps in that order.
 */
package app.appmanager.adapter;

import android.app.Dialog;

import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissAndRefreshAction implements Function0<Unit> {

    public final int mode;
    public final AppManagerFragment fragment;
    public final Dialog dialog;

    public DismissAndRefreshAction(AppManagerFragment appManagerFragment, Dialog dialog, int i) {
        this.mode = i;
        this.fragment = appManagerFragment;
        this.dialog = dialog;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // Unit.INSTANCE is the value that Kotlin callers of a Function0<Unit> expect back.
        Unit unit = Unit.INSTANCE;
        Dialog dialog = this.dialog;
        AppManagerFragment fragment = this.fragment;
        switch (this.mode) {
            case 0:
                {
                    fragment.pushAppsToViewModel();
                    dialog.dismiss();
                    return unit;
                }
            default:
                {
                    fragment.pushAppsToViewModel();
                    dialog.dismiss();
                    return unit;
                }
        }
    }
}
