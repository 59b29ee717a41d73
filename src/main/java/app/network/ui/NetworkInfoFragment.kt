/*
 * Shows the details of the current network item in four text fields: SSID, mask, gateway and DNS.
 * init reads the selected item from NetworkSettingsHolder and the no-Wi-Fi flag from
 * MainSettingActivity, so both must be set before the view is built. When Wi-Fi exists and the
 * item is connected, init queries WifiManager and ConnectivityManager, wraps the DHCP data in a
 * DhcpSummary and passes its fields to setAddressTexts. Without Wi-Fi, only one address from
 * WifiSummaryBase is shown, and the other fields fall back to the unknown-network string.
 */
package app.network.ui

import app.databinding.NetworkInfoBinding
import app.wifi.LinkItem
import work.system.WifiSummaryBase
import app.cleanup.ClickAction
import app.resources.AppContextHolder
import app.base.BaseBindingFragment
import util.PermissionCompat
import dhcp.DhcpSummary

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.garlatia.tvhome.R
import com.garlatia.tvhome.set.MainSettingActivity
import com.garlatia.tvhome.set.fragment.network.sys.NetworkSettingsHolder

/**
 * The title is shown unless hasNoWifi is set; then the network settings title replaces it. One
 * that Android re-creates has an empty title.
 */
class NetworkInfoFragment(val title: String = "") : BaseBindingFragment<NetworkInfoBinding>() {

    var wifiPreference: LinkItem? = null
    var hasNoWifi: Boolean = false
    var lastState = 0
    /** Failed attempts to forget the network; the second one sends the user to the system settings. */
    var failCount = 0

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): NetworkInfoBinding {
        return NetworkInfoBinding.inflate(layoutInflater, container, false)
    }

    override fun init() {
        wifiPreference = NetworkSettingsHolder.currentItem
        hasNoWifi = MainSettingActivity.hasNoWifi
        // Holds the text for the title, not a flag: the network settings title without Wi-Fi,
        // otherwise the constructor title.
        val isClose = if (hasNoWifi) getString(R.string.network_settings_title) else title
        binding.title = isClose
        // Back is offered only when the back stack has more than one entry; a missing activity
        // counts as zero entries.
        val hasBackStack = (activity?.supportFragmentManager?.backStackEntryCount ?: 0) > 1
        binding.canBack = hasBackStack
        // Hiding the connect row also makes restoreFocus skip it.
        binding.connectLl.visibility = if (hasNoWifi) View.GONE else View.VISIBLE
        binding.connectLl.setOnKeyListener(DpadKeyListener())
        binding.connectLl.setOnClickListener(
            ClickAction(12,this)
        )

        // When wifiPreference is null, no text field is written here and each keeps its text from
        // the layout.
        if (!hasNoWifi) wifiPreference?.apply {
            // Starts as four empty strings, so a disconnected item shows blank fields rather than
            // the unknown-network string.
            val groups = Array(4) { "" }
            if (this.isConnected()) {//连接了wifi
                var dhcpSummary: DhcpSummary? = null
                val context = AppContextHolder.getApplication()
                val wifiManager1 = context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE) as WifiManager
                val cm1 = context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val info: WifiInfo? = wifiManager1.connectionInfo
                val ssid: String? = info?.ssid
                // The summary is built only for a non-empty SSID and a Wi-Fi NetworkInfo in state
                // CONNECTED; otherwise dhcpSummary stays null and every group stays empty.
                if (!ssid.isNullOrEmpty()) {
                    val network = cm1.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    if (network?.state == NetworkInfo.State.CONNECTED) {
                        val ethernet = cm1.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET)
                        ethernet?.state

                        val dhcp = wifiManager1.dhcpInfo
                        val ipAddress = dhcp.ipAddress
                        val gateway = dhcp.gateway
                        val dns = dhcp.dns1
                        Log.d(
                            "WifiDelegate", "getDhcpInfo --> DhcpInfo " + dhcp
                                    + " \nssid=" + ssid + "\nip=" + ipAddress + "\nmask=" + dhcp.netmask
                                    + "\ngateway=" + gateway + "\ndns=" + dns
                        )

                        dhcpSummary = DhcpSummary(dhcp)
                    }
                }
                groups[0] = (dhcpSummary?.ssid ?: "")
                groups[1] = (dhcpSummary?.mask ?: "")
                // Gateway and DNS are stored as ints in the DHCP info and are turned into dotted
                // text by intToIp; the mask is taken from the summary as it is.
                groups[2] = dhcpSummary?.run { PermissionCompat.intToIp(this.dhcpInfo.gateway)} ?: ""
                groups[3] = dhcpSummary?.run { PermissionCompat.intToIp(this.dhcpInfo.dns1)} ?: ""
                setAddressTexts(groups)
            } else {
                setAddressTexts(groups)
            }
        } else {
            val context = AppContextHolder.getApplication()
            // A one-element array puts the address (or an empty string when it is null) into the
            // SSID field only; the size checks in setAddressTexts then give mask, gateway and DNS
            // the unknown-network string.
            val groups: Array<String> = arrayOf(
                WifiSummaryBase.getAddress(context)?:""
            )
            setAddressTexts(groups)
        }
    }

    override fun restoreFocus() {
        // Requesting focus on a GONE row would do nothing useful, so it happens only when the row
        // is visible.
        if (binding.connectLl.visibility == View.VISIBLE) {
            binding.connectLl.requestFocus()
        }
    }

    /**
     * Field i gets group[i] when the array has more than i elements and the unknown-network string
     * otherwise; for example, size 1 fills only ssidTv, and size 4 fills all four fields.
     */
    private fun setAddressTexts(group: Array<String>) {
        if (group.isNotEmpty()) {
            binding.ssidTv.text = group[0]
        }else{
           binding.ssidTv.text = AppContextHolder.getApplication().getString(R.string.network_unknown)
        }
        if (group.size >= 2) {
            binding.maskTv.text = group[1]
        } else {
            binding.maskTv.text = AppContextHolder.getApplication().getString(R.string.network_unknown)
        }
        if (group.size >= 3) {
            binding.gatewayTv.text = group[2]
        } else {
            binding.gatewayTv.text = AppContextHolder.getApplication().getString(R.string.network_unknown)
        }
        if (group.size >= 4) {
            binding.dnsTv.text = group[3]
        } else {
            binding.dnsTv.text = AppContextHolder.getApplication().getString(R.string.network_unknown)
        }
    }

    override fun onResume() {
        super.onResume()
        refreshFocus()
    }
}
