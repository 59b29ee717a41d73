/*
 * Picks the reader and summary variant once by SDK level: from API 28 the reflective ModernWifiApi
 * with variant 1, otherwise LegacyWifiApi with variant 0.
 */
package app.wifi;

import android.os.Build;

public final class WifiApiSelector extends BaseWifiApi {

    public final app.wifi.LegacyWifiApi api;
    public final work.system.WifiSummaryBase summary;

    public WifiApiSelector() {
        if (Build.VERSION.SDK_INT >= 28) {
            api = new app.wifi.ModernWifiApi();
            summary = new app.wifi.NetworkSummary(1);
        } else {
            api = new app.wifi.LegacyWifiApi();
            summary = new app.wifi.NetworkSummary(0);
        }
    }

}
