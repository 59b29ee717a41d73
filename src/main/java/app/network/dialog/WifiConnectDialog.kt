package app.network.dialog

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.network.ui.WifiPasswordDialogFragment
import app.wifi.LinkItem
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.set.fragment.network.sys.NetworkSettingsHolder

/** Asks for the password of a secured Wi-Fi network before it is joined. */
object WifiConnectDialog {
    /**
     * Shows the password dialog for [item] on [context] when it is an activity, else on the activity
     * in front; [tag] names the dialog (null: "WifiConnectDialog"). False when no activity can host it.
     */
    @JvmStatic
    fun show(context: Context, item: LinkItem, tag: String?): Boolean {
        val activity = context as? FragmentActivity ?: MainApplication.currentActivity as? FragmentActivity ?: return false
        val manager = activity.supportFragmentManager
        if (manager.isStateSaved) return false
        NetworkSettingsHolder.currentItem = item
        WifiPasswordDialogFragment().show(manager, tag ?: "WifiConnectDialog")
        return true
    }
}
