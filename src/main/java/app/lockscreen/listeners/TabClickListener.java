/*
 * Click listener for the lock screen's menu. Each mode first records in defaultFocus the view the
 * activity should focus. Mode 0 then switches to state 1, and modes 1 and 2 switch to state 4. Any
 * other mode keeps the current state and only shows the unavailable toast.
 */
package app.lockscreen.listeners;

import com.garlatia.tvhome.R;
import app.databinding.TabViewHolder;

import android.view.View;

import com.garlatia.tvhome.lock.ThemeLockActivity;
import app.utils.ToastUtils;

public final class TabClickListener implements View.OnClickListener {

    public final int mode;

    public final TabViewHolder tab;

    public final ThemeLockActivity activity;


    public TabClickListener(ThemeLockActivity activity, TabViewHolder tab, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.tab = tab;
    }

    /**
     * The two-argument form fixes mode 1, the only path that also checks stateFourCheck.
     */
    public TabClickListener(TabViewHolder tab, ThemeLockActivity activity) {
        this.mode = 1;
        this.tab = tab;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ThemeLockActivity activity = this.activity;
        TabViewHolder tab = this.tab;
        int state;
        switch (this.mode) {
            case 0:
                state = ThemeLockActivity.STATE_NONE;
                activity.defaultFocus = tab.stateOneView;
                activity.setState(1);
                return;
            case 1:
                state = ThemeLockActivity.STATE_NONE;
                // Only mode 1 ticks the check box before switching; mode 2 enters the same state
                // without touching it.
                tab.stateFourCheck.setChecked(true);
                activity.defaultFocus = tab.stateFourView;
                activity.setState(4);
                return;
            case 2:
                state = ThemeLockActivity.STATE_NONE;
                activity.defaultFocus = tab.stateFourView;
                activity.setState(4);
                return;
            default:
                state = ThemeLockActivity.STATE_NONE;
                activity.defaultFocus = tab.hintView;
                ToastUtils.showToast(activity, R.string.theme_lock_menu_unavailable, 0);
                return;
        }
    }
}
