/*
 * Builds the net speed switch item and handles its toggling, with one class doing both, chosen by
 * kind. Kind 0 returns a SwitchItemInfo whose action is a new instance of kind 1 bound to the same
 * host. Any other kind flips the host's speed item, saves the new state and, when enabled, runs
 * ActionLambda(10) with the host.
 */
package app.home2;

import com.garlatia.tvhome.R;
import app.background.tasks.ActionLambda;

import app.focus.DimenUtils;

import android.app.Service;


import com.garlatia.tvhome.MainApplication;
import com.garlatia.tvhome.data.kv.TvHomeConfig;
import com.garlatia.tvhome.service.FloatingWindowService;

import app.settings.SwitchItemInfo;

import services.ServiceRegistry;

public final class NetSpeedToggle implements functions.Action0 {
    /**
     * Chooses the branch in invoke: 0 builds the item, any other value toggles the setting.
     */
    public final int kind;
    public final HomeFragment host;

    public NetSpeedToggle(HomeFragment host, int k) {
        this.kind = k;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        HomeFragment host = this.host;
        switch (this.kind) {
            case 0:
                MainApplication app = MainApplication.instance;
                // The nested instance of kind 1 is the action that runs when the switch is
                // pressed.
                return new SwitchItemInfo(
                        DimenUtils.getString(R.string.net_speed_title, "getString(...)"),
                        new NetSpeedToggle(host, 1)
                );
            default:
                // Flip the net speed setting; when turned off, stop the floating window if it runs
                host.getSpeedItem().setEnabled(!host.getSpeedItem().enabled);
                // Saves the value read back after the flip, so the stored setting matches the
                // item's new state.
                TvHomeConfig.INSTANCE.saveNetSpeed(host.getSpeedItem().enabled);
                if (host.getSpeedItem().enabled) {
                    new ActionLambda(10).invoke(host);
                } else {
                    ServiceRegistry registry = ServiceRegistry.INSTANCE;
                    if (registry.getService(FloatingWindowService.class) != null) {
                        Service svc = registry.getService(FloatingWindowService.class);
                        if (svc != null) {
                            svc.stopSelf();
                        }
                    }
                }
                // Returns TRUE on both the enable and the disable path.
                return Boolean.TRUE;
        }
    }
}
