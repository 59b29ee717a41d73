/*
 * Focus listener that mirrors focus onto a ConstraintLayout's selected state, so the layout's
 * selected look follows focus. Mode 0 only sets the selected state. Any other mode also calls
 * FloatFormatter.scaleOnFocus with the focus flag and a 1.05 factor.
 */
package app.lockscreen.listeners;

import app.support2.FloatFormatter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garlatia.tvhome.lock.ThemeLockActivity;

public final class FocusSelectListener implements View.OnFocusChangeListener {

    public final int mode;

    public final ConstraintLayout layout;


    /**
     * The second argument becomes the mode that onFocusChange switches on, whatever its parameter
     * name suggests.
     */
    public FocusSelectListener(ConstraintLayout constraintLayout, int edgeInsetBottom) {
        this.mode = edgeInsetBottom;
        this.layout = constraintLayout;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        ConstraintLayout target;
        switch (this.mode) {
            case 0:
                int state0 = ThemeLockActivity.STATE_NONE;
                target = this.layout;
                target.setSelected(z);
                return;
            // Case 1 and the default branch run identical code, so every mode except 0 gets the
            // scale effect.
            case 1:
                int state1 = ThemeLockActivity.STATE_NONE;
                target = this.layout;
                target.setSelected(z);
                FloatFormatter.scaleOnFocus(target, z, 1.05f);
                return;
            default:
                int state2 = ThemeLockActivity.STATE_NONE;
                target = this.layout;
                target.setSelected(z);
                FloatFormatter.scaleOnFocus(target, z, 1.05f);
                return;
        }
    }
}
