/*
 * One callable type plays three roles, chosen by mode. Mode 0 builds the banner with the network
 * settings title. Mode 1 builds the header switch item and gives it a mode-2 action. Any other
 * mode toggles Wi-Fi through the fragment's wifiController and updates its switchItem.
 */
package app.network.ui

import app.background.tasks.SettingsLauncher
import app.resources.AppContextHolder
import compat.core.ContextResourcesCompat
import app.settings.BannerItem
import app.settings.SwitchItemInfo as ListHeader
import app.utils.ToastUtils

import android.Manifest
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.util.Log
import android.widget.Toast

import com.garlatia.tvhome.R

class WifiToggleAction(val fragment: WifiSettingsFragment, val mode: Int) : () -> Any? {
    override operator fun invoke(): Any? {
        when (mode) {
            0 -> return BannerItem(fragment.getStringById(R.string.network_settings_title))
            1 -> {
                val switch = ListHeader(fragment.getStringById(R.string.network_available_networks), null)
                switch.action = WifiToggleAction(fragment, 2)
                return switch
            }
            else -> {
                val context = AppContextHolder.getApplication()
                try {
                    // Calls are ignored when there is no controller or when less than 1000 ms have
                    // passed since lastLoadTime; for example, a press 600 ms after loading does
                    // nothing.
                    if (fragment.wifiController != null && System.currentTimeMillis() - fragment.lastLoadTime >= 1000) {
                        val perm = Manifest.permission.CHANGE_WIFI_STATE
                        if (ContextResourcesCompat.checkSelfPermission(AppContextHolder.getApplication(), perm) == PackageManager.PERMISSION_GRANTED) {
                            val before = fragment.wifiController!!.wifiManager.getWifiState()
                            // Toggles only from a settled state; ENABLING, DISABLING or UNKNOWN
                            // leave Wi-Fi as it is.
                            if (before == WifiManager.WIFI_STATE_ENABLED || before == WifiManager.WIFI_STATE_DISABLED) {
                                val after = !fragment.wifiController!!.wifiManager.isWifiEnabled
                                fragment.wifiController!!.setWifiEnabled(after)
                                // The switch is set to the requested state right away, without
                                // waiting for the radio to report the change.
                                fragment.switchItem.setChecked(after)
                            }
                        } else {
                            ToastUtils.showToast(context, "请在权限管理中允许修改打开配置", Toast.LENGTH_SHORT)
                            Log.e("SetWifiFragment", "toggleWifi: no permission!!")
                        }
                    }
                } catch (securityEx: SecurityException) {
                    ToastUtils.showToast(
                        context, "无权限" + (if (fragment.wifiController!!.wifiManager.isWifiEnabled) "关闭" else "开启") +
                            "WI-FI，请通过系统网络设置操作",Toast.LENGTH_SHORT
                    )
                    SettingsLauncher.openNetworkSettings(context, true, true, null)
                    Log.e("SetWifiFragment", "toggleWifi: $securityEx")
                } catch (ex: Exception) {
                    ToastUtils.showToast(context, "操作失败", Toast.LENGTH_SHORT)
                    Log.e("SetWifiFragment", "toggleWifi: $ex")
                }
            }
        }
        // Reached only by the toggle modes, which return true whether or not anything changed.
        return true
    }
}
