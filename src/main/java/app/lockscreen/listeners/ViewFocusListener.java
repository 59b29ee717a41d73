/*
 * Focus listener that copies the focus state of the view it is attached to onto a stored view's
 * selected state. Both switch branches run the same code, so mode 0 and every other mode behave
 * alike.
 */
package app.lockscreen.listeners;

import android.view.View;

import com.garlatia.tvhome.lock.ThemeLockActivity;

public final class ViewFocusListener implements View.OnFocusChangeListener {

    public final int mode;

    public final View selectedView;


    public ViewFocusListener(int i, View view) {
        this.mode = i;
        this.selectedView = view;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        View target;
        switch (this.mode) {
            case 0:
                int state0 = ThemeLockActivity.STATE_NONE;
                target = this.selectedView;
                target.setSelected(z);
                return;
            default:
                int state1 = ThemeLockActivity.STATE_NONE;
                target = this.selectedView;
                target.setSelected(z);
                return;
        }
    }
}
