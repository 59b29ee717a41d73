package app.appmanager.adapter

import android.app.Dialog
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.data.model.UpdateInfo
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment

/**
 * - kind 0: marks the [AppManagerFragment] for refresh, reloads it, dismisses the dialog
 *   and runs the follow-up action
 * - kind 1: stores the given update info as the fragment's pending update, which its uninstall
 *   callback installs
 */
class AppOperationTask(
    private val arg0: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val data = arg0 as AppManagerFragment
                // pendingLayout is set before the reload so that it selects the new group. The
                // dialog is dismissed before the follow-up action runs.
                data.pendingLayout = true
                data.pushAppsToViewModel()
                (arg1 as Dialog).dismiss()
                (arg2 as Function0<*>).invoke()
            }
            else -> {
                // Every kind other than 0 lands here. The casts throw ClassCastException if the
                // arguments do not match.
                val fragment = (arg0 as AppListAdapter).callback.fragment
                arg1 as AppBean
                fragment.pendingUpdate = arg2 as UpdateInfo
            }
        }
    }
}
