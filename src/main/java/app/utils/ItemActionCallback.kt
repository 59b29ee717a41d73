package app.utils

import androidx.fragment.app.Fragment
import app.appselect.AppSelectHorizontalDialog
import app.appselect.ChannelEntry
import app.appselect.OperationListener
import com.garlatia.tvhome.data.GlobalRepository

/**
 * The operation overlay's answer for a number key of the remote ([item], a ChannelEntry of the
 * [owner] AppSelectHorizontalDialog): action 1 picks another app for the key, action 3 frees the
 * key. The key table is saved and the keys' icons refreshed after a change.
 */
class ItemActionCallback(private val item: Any?, private val owner: Fragment) : OperationListener {

    override fun onOperation(action: Int) {
        val entry = item as? ChannelEntry ?: return
        val dialog = owner as AppSelectHorizontalDialog
        when (action) {
            1 -> {
                dialog.callback = entry
                AppSelectHorizontalDialog.showAppDialog(dialog)
            }
            3 -> {
                entry.pkgName = ""
                entry.icon = null
                GlobalRepository.saveKeyEventInfo()
                GlobalRepository.recheckNumAppIn()
            }
        }
    }
}
