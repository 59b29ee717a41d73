/*
 * Click listener with the same dispatch as the layout-based one, but for any View. Mode 0 calls
 * ThemeLockActivity.onDeleteClick and other modes call onConfirmClick. Both get the stored view
 * and activity, not the clicked view.
 */
package app.lockscreen.listeners;

import android.view.View;

import com.garlatia.tvhome.lock.ThemeLockActivity;

public final class ViewActivityClickListener implements View.OnClickListener {

    public final int mode;

    public final View target;

    public final ThemeLockActivity activity;


    /**
     * The third argument, named version, is the mode.
     */
    public ViewActivityClickListener(View view, ThemeLockActivity themeLockActivity, int version) {
        this.mode = version;
        this.target = view;
        this.activity = themeLockActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ThemeLockActivity.onDeleteClick(this.target, this.activity);
                return;
            default:
                ThemeLockActivity.onConfirmClick(this.target, this.activity);
                return;
        }
    }
}
