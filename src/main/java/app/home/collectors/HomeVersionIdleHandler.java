/*
 * Shows a fixed release label and version string once the main looper is idle; returning false
 * removes the handler after that single run.
 */
package app.home.collectors;

import android.os.MessageQueue;

import com.garlatia.tvhome.ui.home.HomeActivity;

public final class HomeVersionIdleHandler implements MessageQueue.IdleHandler {
    public final HomeActivity home;
    public HomeVersionIdleHandler(HomeActivity activity) { this.home = activity; }
    @Override
    public final boolean queueIdle() {
        boolean debug = HomeActivity.isDebug;
        home.showVersionInfo("release", "v1.2.7_4bd8a47");
        return false;
    }
}
