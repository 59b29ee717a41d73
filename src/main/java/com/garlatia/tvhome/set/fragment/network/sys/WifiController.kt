package com.garlatia.tvhome.set.fragment.network.sys

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.wifi.LinkItem
import app.wifi.WifiApiHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import theme.dialog.FocusChangeListener

/**
 * Reads the Wi-Fi list for the Wi-Fi page: the access points of the last scan joined with the saved
 * networks ([wifiApFlow]), rescanned while [owner] lives and refreshed on every Wi-Fi broadcast.
 */
@Suppress("DEPRECATION")
class WifiController(context: Context, owner: LifecycleOwner, private val fragment: Fragment) {
    private val appContext: Context = context.applicationContext
    val wifiManager: WifiManager = appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    private val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val apState = MutableStateFlow<List<LinkItem>>(emptyList())
    val wifiApFlow: StateFlow<List<LinkItem>> = apState

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (fragment.isAdded) refresh()
        }
    }

    init {
        val filter = IntentFilter().apply {
            addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
            addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        }
        appContext.registerReceiver(receiver, filter)
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) appContext.unregisterReceiver(receiver)
        })
    }

    /** Asks for a scan and publishes what is known already. */
    fun startScan() {
        if (wifiManager.isWifiEnabled) wifiManager.startScan()
        refresh()
    }

    /** One row per network name: the strongest access point of each, plus saved networks not in range. */
    fun refresh() {
        val saved = try {
            wifiManager.configuredNetworks.orEmpty()
        } catch (e: SecurityException) {
            emptyList()
        }
        val items = LinkedHashMap<String, LinkItem>()
        if (wifiManager.isWifiEnabled) {
            for (result in wifiManager.scanResults.orEmpty()) {
                if (result.SSID.isNullOrEmpty()) continue
                val known = items[result.SSID]
                if (known != null && known.rssi >= result.level) continue
                items[result.SSID] = LinkItem(result, saved.firstOrNull { LinkItem.removeQuotes(it.SSID) == result.SSID })
            }
        }
        for (config in saved) {
            val ssid = LinkItem.removeQuotes(config.SSID)
            if (ssid.isNotEmpty() && ssid !in items) items[ssid] = LinkItem(null, config)
        }
        apState.value = items.values.toList()
    }

    /**
     * Marks the network the device is on with its connection state, fills each summary, and sorts:
     * the current network first, then saved ones in range, then by signal.
     */
    fun processConnectState(items: List<LinkItem>): List<LinkItem> {
        val info = wifiManager.connectionInfo
        val currentSsid = info?.ssid?.let { LinkItem.removeQuotes(it) }
        val networkId = info?.networkId ?: -1
        val state = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.detailedState
            ?: if (networkId != -1) NetworkInfo.DetailedState.CONNECTED else null
        var current: LinkItem? = null
        for (item in items) {
            item.isCurrent = currentSsid != null && item.ssid == currentSsid &&
                (networkId == -1 || (item.wifiConfiguration?.networkId ?: networkId) == networkId)
            item.networkState = if (item.isCurrent) state else null
            if (item.isCurrent) current = item
            item.summary = WifiApiHolder.wifiApi.summary.getFriendlySummary(appContext, item)
        }
        NetworkSettingsHolder.currentItem = current
        return items.sortedWith(
            compareByDescending<LinkItem> { it.isCurrent }
                .thenByDescending { it.wifiConfiguration != null && it.rssi != Int.MAX_VALUE }
                .thenByDescending { if (it.rssi == Int.MAX_VALUE) Int.MIN_VALUE else it.rssi }
        )
    }

    /** Joins [item] (see [FocusChangeListener.open]); false when that was refused. */
    fun connect(item: LinkItem): Boolean = FocusChangeListener.open(appContext, item, item.mode)

    fun setWifiEnabled(enabled: Boolean) {
        wifiManager.isWifiEnabled = enabled
    }
}
