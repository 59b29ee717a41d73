/*
 * Routes key events from leanback lists to a handler for each screen, chosen by kind: 0 file list,
 * 1 app selection dialog, 2 Wi-Fi list, 3 device list, 4 container page, and any other value the
 * media page. Each handler casts owner to the fragment type it expects, so a kind paired with the
 * wrong fragment throws. The Boolean returned tells the caller whether the key was consumed.
 * Several handlers act on the MENU key but return false, so the event still propagates.
 */
package app.filelist.ui

import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.leanback.widget.Presenter
import app.appmanager.adapter.Frame as AnchorInfo
import app.appselect.AppSelectHorizontalDialog
import app.appselect.ChannelEntry
import app.appselect.CleanupDialogFragment
import app.settings.BannerItem
import app.devices.DeviceItem
import app.devices.DeviceRegistry
import app.devices.DeviceViewModel
import app.focus.DeviceStore
import app.leanback.select.ItemKeyCallback
import app.network.ui.WifiSettingsFragment
import app.ui2.MediaPageFragment
import app.ui3.ContainerFragment
import app.utils.ItemActionCallback
import app.wifi.LinkItem
import app.wifi.WifiApiHolder
import com.garlatia.tvhome.ui.home.PromoteInfo

class KeyEventListener(val owner: Fragment, val kind: Int) :
    ItemKeyCallback {

    override fun onKey(
        container: View, itemViewHolder: Presenter.ViewHolder?, item: Any?,
        keyEvent: KeyEvent, keyCode: Int, position: Int
    ): Boolean {
        var result = false

        // Exactly one handler runs, and its result is returned unchanged.
        when (kind) {
            0 -> {
                result = onFileListKey(owner, keyCode, keyEvent)
            }

            1 -> {
                result = onAppSelectKey(owner, container, itemViewHolder, item, keyEvent, keyCode)
            }

            2 -> {
                result = onWifiListKey(owner, container, itemViewHolder, item, keyEvent, keyCode)
            }

            3 -> {
                result = onDeviceListKey(owner, container, itemViewHolder, item, keyEvent, keyCode)
            }

            4 -> {
                result = onContainerKey(owner, container, itemViewHolder, item, keyEvent, keyCode, position)
            }

            else -> {
                result = onBrandHomeKey(owner, container, itemViewHolder, item, keyEvent, keyCode, position)
            }

        }
        return result
    }

    /**
     * Consumes BACK on key-down only while the info panel has an anchor view, moving the grid back
     * to the first item and hiding the info; in every other case BACK and all other keys pass
     * through.
     */
    fun onFileListKey(fragment: Fragment, keyCode: Int, event: KeyEvent): Boolean {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false
        }
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                val owner = fragment as FileListFragment
                if (owner.anchorView != null) {
                    owner.binding.gridView.setSelectedPosition(0)
                    owner.hideFileInfo()
                    return true
                }
            }
        }
        return false
    }

    fun onAppSelectKey(
        owner: Fragment, itemView: View, itemViewHolder: Presenter.ViewHolder?, item: Any?,
        event: KeyEvent, keyCode: Int
    ): Boolean {
        // Only ChannelEntry items that have an icon get the menu; anything else returns false at
        // once.
        val appEntry = item as? ChannelEntry ?: return false
        if (appEntry.icon == null) return false
        when (event.getKeyCode()) {
            KeyEvent.KEYCODE_MENU -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    val manager =
                        (owner as AppSelectHorizontalDialog).getChildFragmentManager()
                    // Reuses a dialog already added under the tag, or else builds a new
                    // CleanupDialogFragment; the cast below fails if the tagged fragment is of
                    // another type.
                    val fragment: Fragment =
                        manager.findFragmentByTag("OperationDialogFragment") ?: CleanupDialogFragment()
                    // The item's on-screen position and size anchor the dialog; for example, a
                    // 200x120 item at (40, 300) gives AnchorInfo(40, 300, 200, 120, false).
                    val location = IntArray(2)
                    itemView.getLocationOnScreen(location)
                    val containerInfo = AnchorInfo(
                        location[0],
                        location[1],
                        itemView.getWidth(),
                        itemView.getHeight(),
                        false
                    )
                    (fragment as CleanupDialogFragment).configure(
                        enableSingle = true,
                        enableBatch = false,
                        enableAdditional = true,
                        anchorInfo = containerInfo,
                        header = "数字键" + appEntry.label,
                        icon = appEntry.icon,
                        bodyText = "",
                        itemActionCallback = ItemActionCallback(item, owner),
                        selectionChangeCallback = null
                    )
                    fragment.show(
                        manager,
                        "OperationDialogFragment"
                    )
                }
            }
        }
        // The menu is shown, but the key is reported as not consumed.
        return false
    }

    fun onWifiListKey(
        owner: Fragment, itemView: View, itemViewHolder: Presenter.ViewHolder?, item: Any?,
        event: KeyEvent, keyCode: Int
    ): Boolean {
        val dialog: WifiSettingsFragment = owner as WifiSettingsFragment
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Ignores repeated presses within one second
                    if (System.currentTimeMillis() - dialog.lastUpdateTime >= 1000) {
                        // A connected network is opened directly, while an unconnected one with a
                        // saved config is opened only if connect() returns true. lastUpdateTime is
                        // refreshed only when an item is acted on, so a failed attempt can be
                        // retried without waiting.
                        if (item is LinkItem) {
                            val config = item.config
                            if (item.isConnected()) {
                                dialog.lastUpdateTime = System.currentTimeMillis()
                                itemViewHolder!!.view.performClick()
                                dialog.onItemClick(item)
                            } else if (config != null) {
                                if (WifiApiHolder.wifiApi.api.connect(
                                        item.config
                                    )
                                ) {
                                    dialog.lastUpdateTime = System.currentTimeMillis()
                                    itemViewHolder!!.view.performClick()
                                    dialog.onItemClick(item)
                                }
                            }
                        } else if (item is BannerItem) {
                        }
                    }
                    // Every DPAD_RIGHT key-down is consumed, whether or not an item was acted on.
                    return true
                }
            }

            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                // Select and Enter act on key-up and also refresh lastUpdateTime, so a DPAD_RIGHT
                // within the next second is ignored.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.onItemClick(item)
                    dialog.lastUpdateTime = System.currentTimeMillis()
                    itemViewHolder!!.view.performClick()
                    return true
                }
            }
        }
        return false
    }

    fun onDeviceListKey(
        owner: Fragment, itemView: View, itemViewHolder: Presenter.ViewHolder?, item: Any?,
        event: KeyEvent, keyCode: Int
    ): Boolean {
        // A MENU key-down on a device removes it from the live list and from DeviceStore, then
        // persists the registry, and the key is consumed.
        if (item is DeviceItem && event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
            val list =
                (owner as DeviceViewModel).deviceList.value
            list.remove(item)
            DeviceStore.removeDevice(item.deviceInfo)
            DeviceRegistry.persist()
            return true
        }
        return false
    }

    fun onContainerKey(
        owner: Fragment, itemView: View, itemViewHolder: Presenter.ViewHolder?, item: Any?,
        event: KeyEvent, keyCode: Int, position: Int,
    ): Boolean {
        // Items with jumpType 3 never get the promote menu; for the others a MENU key-down opens
        // it, but false is returned either way.
        if (item is PromoteInfo && item.jumpType != 3) {
            if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
                (owner as ContainerFragment).showPromoteMenu(item, itemView, position)
            }
        }
        return false
    }

    fun onBrandHomeKey(
        owner: Fragment, itemView: View, itemViewHolder: Presenter.ViewHolder?, item: Any?,
        event: KeyEvent, keyCode: Int, position: Int,
    ): Boolean {
        // Same rule as onContainerKey, but the menu comes from MediaPageFragment and also gets the
        // view holder.
        if (item is PromoteInfo && item.jumpType != 3) {
            if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
                (owner as MediaPageFragment).showPromoteMenu(itemView, item, itemViewHolder, position)
            }
        }
        return false
    }


}
