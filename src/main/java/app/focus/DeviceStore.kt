package app.focus

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

import android.content.Context
import android.net.wifi.WifiManager
import app.devices.DeviceRegistry
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.filemanager.model.DeviceInfo
import java.io.File
import java.security.MessageDigest
import java.net.NetworkInterface

/**
 * The box's hardware addresses: the wired (eth0) and wireless (wlan0) MAC, as "AA:BB:CC:DD:EE:FF".
 * With useCache the address read last is given again; otherwise it is read anew. Also removes,
 * names and writes the files the skin album and the agreement cache keep, and forgets a remembered device.
 */
object DeviceStore {

    /** The servers the network self-test reaches, "host:port" each: the backend's address. */
    val servers: List<String>
        get() = listOfNotNull(com.tv.base.data.DomainMan.getCurDomainFlow().value.toHttpUrlOrNull()?.let { "${it.host}:${it.port}" })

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

    /** Drops [device] from the remembered devices; [DeviceRegistry.persist] writes the change. */
    @JvmStatic
    fun removeDevice(device: DeviceInfo): Boolean = DeviceRegistry.devices.remove(device)

    /** Deletes [file] (a picture of the skin album); false when it could not be removed. */
    @JvmStatic
    fun remove(file: File): Boolean = !file.exists() || file.delete()

    /** The file name a cached copy of [name] is kept under: its MD5 in hex, so any name is a valid one. */
    @JvmStatic
    fun cacheFileName(name: String): String =
        MessageDigest.getInstance("MD5").digest(name.toByteArray()).joinToString("") { "%02x".format(it) }

    /** The name of the app's preferences file of [suffix]: the package name followed by it. */
    @JvmStatic
    fun prefsName(suffix: String): String = MainApplication.instance.packageName + suffix

    /** Writes [text] to [file] (UTF-8), making its folder first. */
    @JvmStatic
    fun writeFile(file: File, text: String) {
        file.parentFile?.mkdirs()
        file.writeText(text)
    }
}
