/*
 * Builds a table once, when the class loads, that maps each EmDeepClean constant's ordinal to a
 * case number from 1 to 4. Ordinals not listed keep the value 0.
 */
package app.cleanup;

import com.garlatia.tvhome.clean.deep.DeepCleanManagerHelper;

public abstract class DeepCleanKindMap {
    public static final int[] $SwitchMap$com$garlatia$tvhome$clean$deep$DeepCleanManagerHelper$EmDeepClean;

    static {
        // The array is sized from the constants present at runtime, so any ordinal indexes it
        // without overflow.
        int[] map = new int[DeepCleanManagerHelper.EmDeepClean.values().length];
        try {
            // If a constant is absent at runtime, NoSuchFieldError is caught, so its slot stays 0
            // instead of class loading failing.
            map[DeepCleanManagerHelper.EmDeepClean.EM_DEEP_CLEAN_CACHE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[DeepCleanManagerHelper.EmDeepClean.EM_DEEP_CLEAN_RESIDUAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[DeepCleanManagerHelper.EmDeepClean.EM_DEEP_CLEAN_APK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[DeepCleanManagerHelper.EmDeepClean.EM_DEEP_CLEAN_DEEP_FILE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$garlatia$tvhome$clean$deep$DeepCleanManagerHelper$EmDeepClean = map;
    }
}
