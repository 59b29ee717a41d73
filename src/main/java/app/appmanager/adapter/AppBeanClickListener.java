/*
 * Forwards a click on an app item to the AppListDialogFragment's onAppClick function, passing the
 * AppBean captured when the listener was built.
 */
package app.appmanager.adapter;

import android.view.View;

import com.garlatia.tvhome.data.model.AppBean;

import kotlin.jvm.functions.Function1;

public final class AppBeanClickListener implements View.OnClickListener {

    /**
     * Both branches of onClick do the same thing, so this value does not change behaviour.
     */
    public final int mode;
    public final AppListDialogFragment fragment;
    public final AppBean appBean;

    public AppBeanClickListener(AppListDialogFragment appGroupDialogFragment, AppBean appBean, int i) {
        this.mode = i;
        this.fragment = appGroupDialogFragment;
        this.appBean = appBean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The function is fetched through getValue on every click and cast to Function1 without a
        // check.
        switch (mode) {
            case 0:
                {
                    ((Function1) fragment.onAppClick.getValue()).invoke(appBean);
                    return;
                }
            default:
                {
                    ((Function1) fragment.onAppClick.getValue()).invoke(appBean);
                    return;
                }
        }
    }
}
