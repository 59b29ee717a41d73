/*
 * Replaces the legacy readers with reflective calls on the object that
 * WifiConfiguration.getNetworkSelectionStatus returns. Each Method is looked up once per instance
 * and kept in a field for later calls. Each reader catches any Throwable, logs it and returns a
 * fallback: 0 for the status and 2 for the disable reason.
 */
package app.wifi;

import java.lang.reflect.InvocationTargetException;

// Reads the hidden NetworkSelectionStatus of a WifiConfiguration through reflection
public final class ModernWifiApi extends LegacyWifiApi {

    public java.lang.reflect.Method selectionStatusMethod;
    public java.lang.reflect.Method disableReasonMethod;
    public java.lang.reflect.Method statusMethod;
    /**
     * Never set here; NetworkSummary looks it up and stores it in this field itself.
     */
    public java.lang.reflect.Method notRecommendedMethod;

    public ModernWifiApi() {
        selectionStatusMethod = null;
        disableReasonMethod = null;
        statusMethod = null;
        notRecommendedMethod = null;
    }

    public final Object getSelectionStatusObject(android.net.wifi.WifiConfiguration wifiConfiguration)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (selectionStatusMethod == null) {
            selectionStatusMethod = android.net.wifi.WifiConfiguration.class.getMethod("getNetworkSelectionStatus",
                    new Class[0]);
        }
        // A null argument array is accepted for a method with no parameters.
        return selectionStatusMethod.invoke(wifiConfiguration, (Object[]) null);
    }

    @Override
    public final int defaultDisableReason() {
        // Matches the literal 2 that getDisableReason returns for a null configuration, a null
        // status object or a reflection failure.
        return 2;
    }

    @Override
    public final int getNetworkStatus(final android.net.wifi.WifiConfiguration wifiConfiguration) {
        // Stays 0 when the status object is null or any step throws.
        int result = 0;
        try {
            Object config = getSelectionStatusObject(wifiConfiguration);
            boolean hasStatus = config != null;
            if ((hasStatus)) {
                if (statusMethod == null) {
                    // Looked up on the runtime class of the first status object seen, so the
                    // cached Method assumes later status objects share that class.
                    statusMethod = config.getClass()
                                        .getMethod("getNetworkSelectionStatus",
                                                new Class[0]);
                }
                result = ((Integer) statusMethod.invoke(config,
                        new Object[0])).intValue();
            }
        } catch (Throwable throwable) {
            android.util.Log.d(tag,
                    "getNetworkSelectionStatusInt failed , e=" + throwable);
            throwable.printStackTrace();
        }
        return result;
    }

    @Override
    public final int getDisableReason(final android.net.wifi.WifiConfiguration wifiConfiguration) {
        boolean missingConfiguration = wifiConfiguration == null;
        if ((missingConfiguration)) {
            return 2;
        } else {
            try {
                Object config = getSelectionStatusObject(wifiConfiguration);
                boolean missingStatus = config == null;
                if ((missingStatus)) {
                    return 2;
                } else {
                    boolean missingMethod = disableReasonMethod == null;
                    if ((missingMethod)) {
                        disableReasonMethod = config.getClass()
                                                   .getMethod("getNetworkSelectionDisableReason",
                                                           new Class[0]);
                    }
                    // The boxed Integer is unboxed; a null return would throw and land in the
                    // catch, giving 2.
                    return ((Integer) disableReasonMethod.invoke(config,
                            new Object[0])).intValue();
                }
            } catch (Throwable throwable) {
                android.util.Log.d(tag,
                        "getDisableReason failed,defValue=2 e=" + throwable);
                throwable.printStackTrace();
                return 2;
            }
        }
    }

    @Override
    public final boolean isNetworkDisabled(
            final android.net.wifi.WifiConfiguration wifiConfiguration) {
        // True for status 0, which getNetworkStatus also returns on failure, so a failed read
        // counts as disabled.
        return getNetworkStatus(wifiConfiguration) == 0;
    }
}
