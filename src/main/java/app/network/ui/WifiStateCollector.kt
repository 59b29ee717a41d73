/*
 * Keeps the fragment's jump item in step with the Wi-Fi on/off flow. On true, the item shows the
 * Wi-Fi name summary and is enabled and focusable. On false, it shows the closed hint and is
 * disabled; if the list's selected position is 0, focus moves down to the next view. collectLatest
 * cancels the handling of a value once a newer one arrives, and the function suspends for as long
 * as the flow is collected.
 */
package app.network.ui

import android.view.FocusFinder
import android.view.View

import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.R

import kotlinx.coroutines.flow.collectLatest

suspend fun collectWifiState(fragment: WifiSettingsFragment){
            MainApplication.wifiStateFlow.collectLatest { wifi ->
                if (wifi) {
                    fragment.jumpItem.summary = fragment.getStringById(R.string.network_settings_wifi_name)
                    fragment.jumpItem.hint = ""
                    fragment.jumpItem.enabled = true
                    fragment.jumpItem.focusable = true
                } else {
                    fragment.jumpItem.summary = ""
                    fragment.jumpItem.hint = fragment.getStringById(R.string.network_wifi_closed)

                    fragment.jumpItem.enabled = false
                    fragment.jumpItem.focusable = false

                    // Position 0 is taken to be the jump item; since that item just lost its
                    // focusability, the focus there has to move.
                    val isFocusChild = fragment.binding.settingRecycler.selectedPosition == 0
                    if (isFocusChild) {
                        val focus = fragment.binding.settingRecycler.findFocus()
                        if (focus != null) {
                            // When no view lies below, findNextFocus returns null and focus stays
                            // where it is.
                            FocusFinder.getInstance().findNextFocus(
                                fragment.binding.settingRecycler,
                                focus,
                                View.FOCUS_DOWN//寻找下一个的方向
                            )?.requestFocus()
                        }
                    }
                }
            }
}
