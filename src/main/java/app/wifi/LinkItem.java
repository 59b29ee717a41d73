package app.wifi;

import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * One row of the Wi-Fi list: an access point seen by the scan, its saved configuration, or both.
 * {@link #rssi} is Integer.MAX_VALUE while the network is out of range.
 */
public class LinkItem {

    /** Security kinds kept in {@link #mode}. */
    public static final int SECURITY_NONE = 0;
    public static final int SECURITY_WEP = 1;
    public static final int SECURITY_PSK = 2;
    public static final int SECURITY_EAP = 3;

    /** The network name without quotes; also the name the saved configuration is found by. */
    public String ssid = "";
    /** The name the forget call removes the saved network by (the ssid). */
    public String link = "";
    public String BSSID;
    /** One of the SECURITY_ kinds. */
    public int mode = SECURITY_NONE;
    public int rssi = Integer.MAX_VALUE;
    public ScanResult scanResult;
    public WifiConfiguration wifiConfiguration;
    /** The connection state while this is the network the device is on, else null. */
    public NetworkInfo.DetailedState networkState;
    /** True for the network the device is associated with. */
    public boolean isCurrent;
    public String summary;

    public LinkItem(ScanResult scanResult, WifiConfiguration config) {
        this.scanResult = scanResult;
        this.wifiConfiguration = config;
        if (scanResult != null) {
            ssid = scanResult.SSID;
            BSSID = scanResult.BSSID;
            rssi = scanResult.level;
            mode = securityOf(scanResult.capabilities);
        } else if (config != null) {
            ssid = removeQuotes(config.SSID);
            BSSID = config.BSSID;
            mode = securityOf(config);
        }
        link = ssid;
    }

    public static String removeQuotes(String ssid) {
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid == null ? "" : ssid;
    }

    static int securityOf(String capabilities) {
        if (capabilities == null) return SECURITY_NONE;
        if (capabilities.contains("WEP")) return SECURITY_WEP;
        if (capabilities.contains("PSK") || capabilities.contains("SAE")) return SECURITY_PSK;
        if (capabilities.contains("EAP")) return SECURITY_EAP;
        return SECURITY_NONE;
    }

    @SuppressWarnings("deprecation")
    static int securityOf(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) return SECURITY_PSK;
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) return SECURITY_EAP;
        return config.wepKeys[0] != null ? SECURITY_WEP : SECURITY_NONE;
    }

    public CharSequence getTitle() {
        return ssid;
    }

    public CharSequence getLabel() {
        return ssid;
    }

    public WifiConfiguration getConfig() {
        return wifiConfiguration;
    }

    public WifiConfiguration getWifiConfig() {
        return wifiConfiguration;
    }

    public int getSecurity() {
        return mode;
    }

    public NetworkInfo.DetailedState getDetailedState() {
        return networkState;
    }

    public boolean isConnected() {
        return isCurrent && networkState == NetworkInfo.DetailedState.CONNECTED;
    }

    /** 0 for a secured network that is not saved yet, so a password must be asked for; else 1. */
    public int getPriority() {
        return wifiConfiguration == null && mode != SECURITY_NONE ? 0 : 1;
    }

    /** Signal level 0..4, -1 while out of range. */
    @SuppressWarnings("deprecation")
    public int getSignalLevel() {
        return rssi == Integer.MAX_VALUE ? -1 : WifiManager.calculateSignalLevel(rssi, 5);
    }

    /** What the row's icon shows: the signal level. */
    public int getImage() {
        return getSignalLevel();
    }

    /** A row with no name (a hidden network). */
    public boolean isEmptyAccessPoint() {
        return ssid == null || ssid.isEmpty();
    }

    @Override
    public String toString() {
        return "LinkItem{" + ssid + ", " + BSSID + ", rssi=" + rssi + ", saved=" + (wifiConfiguration != null)
                + ", state=" + networkState + "}";
    }
}
