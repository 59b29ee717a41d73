package app.wifi

import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.util.Log

/** The Wi-Fi networks saved on the device. */
object WifiNetworks {

    /**
     * Removes the saved network [ssid]; [onSuccess] gets the ssid once it is gone, [onFailure]
     * gets it when it is not saved or may not be removed (only the system may remove the
     * networks of other apps).
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun forget(context: Context, ssid: String, onSuccess: (Any?) -> Any?, onFailure: (Any?) -> Any?) {
        val removed = try {
            val manager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val saved = manager.configuredNetworks.orEmpty()
                .filter { it.SSID == ssid || it.SSID == "\"$ssid\"" }
            saved.isNotEmpty() && saved.all { manager.removeNetwork(it.networkId) } && manager.saveConfiguration()
        } catch (e: Exception) {
            Log.w("WifiNetworks", "forget $ssid fail", e)
            false
        }
        if (removed) onSuccess(ssid) else onFailure(ssid)
    }

    /**
     * Joins [item] with [password]: its saved configuration is replaced by one holding the
     * password (WEP key or WPA passphrase, by [LinkItem.mode]), then enabled. False when Wi-Fi refused.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun join(context: Context, item: LinkItem, password: String): Boolean = try {
        val manager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        item.wifiConfiguration?.let { manager.removeNetwork(it.networkId) }
        val config = WifiConfiguration().apply {
            SSID = "\"" + item.ssid + "\""
            when (item.mode) {
                LinkItem.SECURITY_NONE -> allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                LinkItem.SECURITY_WEP -> {
                    allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                    wepKeys[0] = "\"" + password + "\""
                    wepTxKeyIndex = 0
                }
                else -> preSharedKey = "\"" + password + "\""
            }
        }
        val networkId = manager.addNetwork(config)
        networkId != -1 && manager.enableNetwork(networkId, true) && manager.reconnect()
    } catch (e: Exception) {
        Log.w("WifiNetworks", "join ${item.ssid} fail", e)
        false
    }
}
