/*
 * Runnable posted from item views that either opens the app operation dialog beside an app-list
 * item or hands a promote item to a MediaPageFragment; the constructor used decides which. For the
 * app list, it measures the item's screen position and size into a Frame anchor. It then reuses a
 * dialog already held under a fixed tag by the fragment's child manager, or builds and configures
 * a new one and records it as the fragment's selectionState. Finally it shows the dialog if it is
 * not yet added.
 */
package app.appmanager.adapter

import android.view.View
import androidx.fragment.app.Fragment
import app.groups.AppDialogDismissListener
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.ui.home.PromoteInfo
import app.appmanager.adapter.AppOperationDialog as AppManagerOperationDialogFragment
import app.ui2.MediaPageFragment
import app.resources.AppContextHolder

/** Shows the app operation dialog next to an item's view, or opens a promote item. */
class AppPopupRunnable : Runnable {
    /**
     * Fixed by the constructor: 0 for the app-list path, 1 for the media page path.
     */
    private val kind: Int
    private val view: View
    private val position: Int
    private val fragment: Fragment
    private val item: Any

    constructor(view: View, fragment: AppListDialogFragment, position: Int, item: AppBean) {
        this.kind = 0
        this.view = view
        this.fragment = fragment
        this.position = position
        this.item = item
    }

    constructor(fragment: MediaPageFragment, item: Any, view: View, position: Int) {
        this.kind = 1
        this.fragment = fragment
        this.item = item
        this.view = view
        this.position = position
    }

    override fun run() {
        when (kind) {
            0 -> {
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                val current = fragment as AppListDialogFragment
                val anchor = Frame(location[0], location[1],
                    view.width, view.height, current.isLargeGrid)
                val manager = current.childFragmentManager
                val child = manager.findFragmentByTag("AppManagerOperationDialogFragment")
                    // Configuration happens only when a new dialog is created; a reused one keeps
                    // the anchor, item and callback it was built with.
                    as? AppManagerOperationDialogFragment ?: run {
                    AppContextHolder.app
                    AppContextHolder.log("AndroidAutoSize", "NO CACHE")
                    AppManagerOperationDialogFragment().also { created ->
                        val isFirst = position == 0
                        val callback = AppOperationCallback(current)
                        val bean = item as AppBean
                        created.isFirstPosition = isFirst
                        created.anchor = anchor
                        created.appBean = bean
                        created.operationCallback = callback
                        created.closeOnAction = true
                        created.showExtraActions = false
                        created.onDismiss = AppDialogDismissListener(bean, created, current, 3)
                        current.selectionState = created
                    }
                }
                // FragmentManager throws when asked to show a fragment that is already added, so
                // the reused case is skipped here.
                if (!child.isAdded) child.show(manager, "AppManagerOperationDialogFragment")
            }
            else -> {
                MediaPageFragment.promoteCache
                (fragment as MediaPageFragment).showPromoteInfo(item as PromoteInfo, view, position)
            }
        }
    }
}
