/*
 * Click listener that forwards clicks to ThemeLockActivity's static handlers. Mode 0 calls
 * onDeleteClick and any other mode calls onConfirmClick. Both get the layout and activity stored
 * at construction; the clicked view passed to onClick is ignored.
 */
package app.lockscreen.listeners;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garlatia.tvhome.lock.ThemeLockActivity;

public final class LayoutActivityClickListener implements View.OnClickListener {

    public final int mode;

    public final ConstraintLayout layout;

    public final ThemeLockActivity activity;


    public LayoutActivityClickListener(ConstraintLayout constraintLayout, ThemeLockActivity themeLockActivity, int type) {
        this.mode = type;
        this.layout = constraintLayout;
        this.activity = themeLockActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ThemeLockActivity.onDeleteClick(this.layout, this.activity);
                return;
            default:
                ThemeLockActivity.onConfirmClick(this.layout, this.activity);
                return;
        }
    }
}
