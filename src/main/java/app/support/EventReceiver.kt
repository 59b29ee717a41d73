/*
 * Passes two system broadcasts to the application: a connectivity change recomputes the network
 * state, and a Wi-Fi state change updates the Wi-Fi flow.
 */
package app.support

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import com.garlatia.tvhome.MainApplication

/** The application's receiver of system events: keeps the network and Wi-Fi flows current. */
class EventReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            ConnectivityManager.CONNECTIVITY_ACTION -> MainApplication.refreshNetworkState(context)
            // A missing extra reads as 0, which is not enabled, so the flow becomes false.
            WifiManager.WIFI_STATE_CHANGED_ACTION -> MainApplication.wifiStateFlow.value =
                intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0) == WifiManager.WIFI_STATE_ENABLED
        }
    }
}
