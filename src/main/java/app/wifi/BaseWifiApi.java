/*
 * Gives each instance a log tag built from its runtime class name.
 */
package app.wifi;

public abstract class BaseWifiApi {

    public final String tag;
    public static java.lang.reflect.Method cachedMethod;

    {
        tag = "WifiApi@" + this.getClass().getName();
    }

    public BaseWifiApi() {
    }
}
