package appmanager

import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment

/**
 * A step of the update that [AppManagerFragment] starts again for its pending update. Kind 4 runs
 * when the download starts: the pending update is then under way and is dropped, so later
 * uninstall events don't start it a second time.
 */
class UpdateResultCallback(
    private val fragment: AppManagerFragment,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        if (kind == 4) fragment.pendingUpdate = null
    }
}
