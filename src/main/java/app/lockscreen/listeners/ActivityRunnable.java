/*
 * Runnable that calls back into a ThemeLockActivity. Mode 0 runs verifyInput() and any other mode
 * finishes the activity, so one class serves both posted tasks, with the choice fixed at
 * construction.
 */
package app.lockscreen.listeners;

import com.garlatia.tvhome.lock.ThemeLockActivity;

public final class ActivityRunnable implements Runnable {

    public final int mode;

    public final ThemeLockActivity activity;


    public ActivityRunnable(ThemeLockActivity activity, int trigger) {
        this.mode = trigger;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int state;
        switch (this.mode) {
            case 0:
                state = ThemeLockActivity.STATE_NONE;
                this.activity.verifyInput();
                return;
            default:
                state = ThemeLockActivity.STATE_NONE;
                this.activity.finish();
                return;
        }
    }
}
