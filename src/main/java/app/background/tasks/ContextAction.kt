package app.background.tasks

import android.content.Context
import android.content.Intent
import com.garlatia.tvhome.set.MainSettingActivity

/**
 * Fills in the intent of the launcher's own network panel ([SettingsLauncher.openNetworkSettings]):
 * MainSettingActivity at [pageId], with the caller's IP status JSON when it has one.
 */
class ContextAction(
    private val context: Context,
    private val netIpStatusJson: String?,
    private val pageId: Int
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.setClass(context, MainSettingActivity::class.java)
        intent.putExtra("pageId", pageId)
        if (netIpStatusJson != null) intent.putExtra("netIpStatusJson", netIpStatusJson)
    }
}
