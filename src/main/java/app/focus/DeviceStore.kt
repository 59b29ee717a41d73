package app.focus

import android.content.Context
import android.net.wifi.WifiManager
import java.io.File
import java.net.NetworkInterface

/**
 * The box's hardware addresses: the wired (eth0) and wireless (wlan0) MAC, as "AA:BB:CC:DD:EE:FF".
 * With useCache the address read last is given again; otherwise it is read anew.
 */
object DeviceStore {

    @Volatile
    private var ethMac: String? = null

    @Volatile
    private var wlanMac: String? = null

    /** The wired MAC, or null when the box has no eth0. */
    @JvmStatic
    fun getEthMac(useCache: Boolean): String? {
        if (useCache) ethMac?.let { return it }
        return readMac("eth0").also { ethMac = it }
    }

    /** The wireless MAC; the Wi-Fi service's answer when wlan0 can't be read, unless it is the placeholder Android gives. */
    @JvmStatic
    fun getWlanMac(context: Context, useCache: Boolean): String? {
        if (useCache) wlanMac?.let { return it }
        val mac = readMac("wlan0") ?: runCatching {
            @Suppress("DEPRECATION")
            (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)?.connectionInfo?.macAddress
        }.getOrNull()?.uppercase()?.takeIf { it != "02:00:00:00:00:00" }
        return mac.also { wlanMac = it }
    }

    @JvmStatic
    fun wiredMac(useCache: Boolean): String? = getEthMac(useCache)

    @JvmStatic
    fun wirelessMac(context: Context, useCache: Boolean): String? = getWlanMac(context, useCache)

    private fun readMac(name: String): String? {
        val bytes = runCatching { NetworkInterface.getByName(name)?.hardwareAddress }.getOrNull()
        if (bytes != null && bytes.size == 6) return bytes.joinToString(":") { "%02X".format(it) }
        return runCatching { File("/sys/class/net/$name/address").readText().trim().uppercase() }.getOrNull()?.takeIf { it.isNotEmpty() }
    }
}
