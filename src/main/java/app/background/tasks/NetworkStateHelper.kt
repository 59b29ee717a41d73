package app.background.tasks

import android.content.Context
import android.net.wifi.WifiManager
import app.resources.AppContextHolder
import kotlinx.coroutines.launch

/**
 * The Wi-Fi signal level (0 to 4; -1 without a Wi-Fi connection), read anew on each change of the
 * network state (BackgroundTaskCoroutine 0) and handed to each registered listener.
 */
object NetworkStateHelper {
    /** Hears the new Wi-Fi level. */
    fun interface WifiLevelListener {
        fun updateWifi(level: Int)
    }

    /** A registration: [target] hears each new level. */
    class WifiCallback(val target: WifiLevelListener)

    @Volatile
    var wifiLevel = -1
    val wifiListeners = java.util.concurrent.CopyOnWriteArrayList<WifiCallback>()

    @Suppress("DEPRECATION")
    fun currentWifiLevel(): Int {
        val wifi = AppContextHolder.getApplication().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        val info = wifi?.connectionInfo ?: return -1
        if (info.networkId == -1) return -1
        return WifiManager.calculateSignalLevel(info.rssi, 5)
    }
}

/** The background task's handler of each network-state change: the Wi-Fi level is read anew. */
fun onNetworkStateChanged() {
    AppContextHolder.applicationScope().launch { BackgroundTaskCoroutine(0)(this) }
}
