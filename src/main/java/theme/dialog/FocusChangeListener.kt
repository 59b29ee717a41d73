package theme.dialog

import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.util.Log
import android.view.View
import androidx.leanback.widget.Presenter
import anim.FocusAnim
import app.leanback.select.OnItemFocusChangeListener
import app.wifi.LinkItem
import com.hjq.permissions.IPermissionInterceptor

/**
 * Item focus of the leanback lists, chosen by [kind]: 8 the skin posters, 16 the picture viewer's
 * thumbnails, 17 the home rows, 25 the promote grid and 28 the promote rows grow the focused item; as a permission interceptor (27) it
 * passes results on unchanged. [open] joins a Wi-Fi network.
 */
class FocusChangeListener(val kind: Int) : OnItemFocusChangeListener, IPermissionInterceptor {

    override fun onItemFocusChanged(view: View, viewHolder: Presenter.ViewHolder?, item: Any?, hasFocus: Boolean, position: Int) {
        when (kind) {
            8, 16, 17, 25, 28 -> FocusAnim.scale(1.1f, 4, view, hasFocus)
        }
    }

    companion object {
        /**
         * Connects to [item]: a saved network is enabled again; an unsaved one is added first,
         * which only works for an open network ([mode] 0, no password). False when Wi-Fi refused.
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun open(context: Context, item: LinkItem, mode: Int): Boolean {
            val manager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            return try {
                var networkId = item.wifiConfiguration?.networkId ?: -1
                if (networkId == -1 && mode == LinkItem.SECURITY_NONE) {
                    val config = WifiConfiguration().apply {
                        SSID = "\"" + item.ssid + "\""
                        allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                    }
                    networkId = manager.addNetwork(config)
                }
                networkId != -1 && manager.enableNetwork(networkId, true) && manager.reconnect()
            } catch (e: Exception) {
                Log.w("WifiConnect", "connect ${item.ssid} fail", e)
                false
            }
        }
    }
}
