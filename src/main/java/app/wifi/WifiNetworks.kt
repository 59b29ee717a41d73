package app.wifi

import android.content.Context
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
}
