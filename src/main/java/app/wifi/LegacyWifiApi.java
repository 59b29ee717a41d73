/*
 * Reads status and disable reason straight from a WifiConfiguration and joins saved networks
 * through WifiManager; subclasses override the readers and the fallback reason.
 */
package app.wifi;

public class LegacyWifiApi extends app.wifi.BaseWifiApi {

    /**
     * Set by the first successful lookup of the hidden disableReason field, then reused.
     */
    public java.lang.reflect.Field disableReasonField = null;

    public LegacyWifiApi() {
    }

    public int defaultDisableReason() {
        return 0;
    }

    public int getNetworkStatus(final android.net.wifi.WifiConfiguration wifiConfiguration) {
        return wifiConfiguration.status;
    }

    public int getDisableReason(final android.net.wifi.WifiConfiguration wifiConfiguration) {
        if (wifiConfiguration == null) {
            // Calls the overridable fallback, so a subclass changes what null or failed reads
            // return.
            return defaultDisableReason();
        }
        try {
            if (disableReasonField == null) {
                disableReasonField = android.net.wifi.WifiConfiguration.class.getDeclaredField("disableReason");
            }
            // Any failure, such as the field not existing, is caught and mapped to the fallback
            // reason.
            return (Integer) disableReasonField.get(wifiConfiguration);
        } catch (Throwable throwable) {
            return defaultDisableReason();
        }
    }

    public boolean isNetworkDisabled(final android.net.wifi.WifiConfiguration wifiConfiguration) {
        // Only status 1 counts as disabled.
        return (getNetworkStatus(wifiConfiguration) == 1);
    }

    /** Joins the saved network of wifiConfiguration; false when it is not saved or Wi-Fi refused. */
    @SuppressWarnings("deprecation")
    public boolean connect(final android.net.wifi.WifiConfiguration wifiConfiguration) {
        if (wifiConfiguration == null || wifiConfiguration.networkId == -1) {
            return false;
        }
        android.net.wifi.WifiManager manager = (android.net.wifi.WifiManager) com.garlatia.tvhome.MainApplication.instance
                .getApplicationContext().getSystemService(android.content.Context.WIFI_SERVICE);
        // Because of short-circuiting, reconnect runs only when enableNetwork succeeds; passing
        // true also disables the other saved networks.
        return manager.enableNetwork(wifiConfiguration.networkId, true) && manager.reconnect();
    }
}
