/*
 * Unboxes four scroll arguments and routes them by state. State 2 is forwarded to the current home
 * fragment's callback only while input is enabled and the pager cannot scroll further down. State
 * 7 disables input, and other states do nothing.
 */
package app.home.collectors;

import app.databinding.HomeBaseBinding;
import functions.Action4;
import kotlin.Unit;
import com.garlatia.tvhome.ui.home.HomeActivity;

public final class HomeScrollHandler implements Action4 {
    public final HomeActivity activity;
    public final HomeBaseBinding binding;

    public HomeScrollHandler(HomeActivity activity, HomeBaseBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public final Object invoke(Object stateArg, Object velocityArg, Object distanceArg, Object endArg) {
        int state = ((Integer) stateArg).intValue();
        float velocity = ((Float) velocityArg).floatValue();
        float distance = ((Float) distanceArg).floatValue();
        boolean isEnd = ((Boolean) endArg).booleanValue();
        HomeActivity home = this.activity;
        // canScrollVertically(1) being false means the pager is already at its bottom edge, and
        // only then does the fragment receive the event.
        if (state == 2 && home.getInputEnabled() && home.currentHomeFragment != null && !this.binding.viewPager.canScrollVertically(1)) {
            PromoteCallback fragment = home.currentHomeFragment;
            if (fragment != null) {
                fragment.invoke(Integer.valueOf(state), Float.valueOf(velocity), Float.valueOf(distance), isEnd);
            }
        } else if (state == 7) {
            home.setInputEnabled(false);
        } else {
            boolean debug = HomeActivity.isDebug;
        }
        return Unit.INSTANCE;
    }
}
