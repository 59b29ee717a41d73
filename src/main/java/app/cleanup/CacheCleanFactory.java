/*
 * Builds a new object for the bound CacheCleanActivity on every invoke. Type 0 gives a
 * DeepCleanManagerHelper, and any other type gives a CleanAction created with code 0.
 */
package app.cleanup;

import com.garlatia.tvhome.clean.deep.DeepCleanManagerHelper;

import com.garlatia.tvhome.clean.CacheCleanActivity;

import functions.Action0;

public final class CacheCleanFactory implements Action0 {
    public final int type;
    public final CacheCleanActivity activity;

    public CacheCleanFactory(CacheCleanActivity cacheCleanActivity, int type) {
        this.type = type;
        this.activity = cacheCleanActivity;
    }

    @Override
    public final Object invoke() {
        CacheCleanActivity cacheCleanActivity;
        cacheCleanActivity = this.activity;
        // Each call returns a fresh instance, so a caller that needs one shared object must keep
        // the first result.
        switch (this.type) {
            case 0: {
                int mode = CacheCleanActivity.MODE;
                return new DeepCleanManagerHelper(cacheCleanActivity);
            }
            default: {
                int mode = CacheCleanActivity.MODE;
                return new CleanAction(0, cacheCleanActivity);
            }
        }
    }
}
