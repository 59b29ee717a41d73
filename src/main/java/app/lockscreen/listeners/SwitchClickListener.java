/*
 * Click listener shared by two callers and chosen by mode. In mode 0 the target is a
 * ThemeLockActivity, and input + value is passed to its updateInput. Otherwise the target is a
 * BannerAdapter, and value and the clicked view go to BannerClicks.dispatch.
 */
package app.lockscreen.listeners;

import android.view.View;

import com.garlatia.tvhome.lock.ThemeLockActivity;
import app.banner.BannerClicks;
import com.youth.banner.adapter.BannerAdapter;

public final class SwitchClickListener implements View.OnClickListener {

    public final int mode;

    public final Object target;

    public final int value;


    /**
     * Argument order is value, mode, target; the target's type must match the mode, or the cast in
     * onClick throws ClassCastException.
     */
    public SwitchClickListener(int out, int DOUBLE_AUTH, Object userSettings) {
        this.mode = DOUBLE_AUTH;
        this.target = userSettings;
        this.value = out;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ThemeLockActivity activity = (ThemeLockActivity) this.target;
                activity.updateInput(activity.input + this.value);
                return;
            default:
                BannerClicks.dispatch((BannerAdapter) this.target, this.value, view);
                return;
        }
    }
}
