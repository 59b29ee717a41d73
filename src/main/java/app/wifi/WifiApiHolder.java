/*
 * Holds the single WifiApiSelector, created once when the class initialises.
 */
package app.wifi;

public abstract class WifiApiHolder {

    public static final app.wifi.WifiApiSelector wifiApi;

    static {
        wifiApi = new WifiApiSelector();
    }

    public WifiApiHolder() {
    }
}
