package dhcp

import android.net.DhcpInfo
import util.PermissionCompat

/** The addresses of a Wi-Fi lease as the network page shows them: the device address and mask. */
@Suppress("DEPRECATION")
class DhcpSummary(val dhcpInfo: DhcpInfo) {
    /** The device's address (the page's first line). */
    val ssid: String = PermissionCompat.intToIp(dhcpInfo.ipAddress)
    val mask: String = PermissionCompat.intToIp(dhcpInfo.netmask)
}
