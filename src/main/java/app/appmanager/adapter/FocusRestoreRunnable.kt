/*
 * Restores focus in the app manager. Type 0 rebuilds the row through refreshAppManagerRow(false)
 * only if the view exists and nothing inside appContainer holds focus; other types focus the app
 * whose pkgName equals savedTip.
 */
package app.appmanager.adapter

import app.databinding.AppManagerBinding2
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment

class FocusRestoreRunnable(val fragment: AppManagerFragment, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                if (fragment.isViewCreate()) {
                    val container = (fragment.binding as AppManagerBinding2).appContainer
                    if (container.findFocus() == null) { fragment.refreshAppManagerRow(false) }
                }
            }

            else -> {
                val viewModel = fragment.viewModel as AppManagerViewModel
                val list = viewModel.appsLiveData.value
                // A null list or no match both fall back to position 0, the first item.
                var position = list?.indexOfFirst { it is AppBean && it.pkgName == fragment.savedTip } ?: 0
                if (position == -1) position = 0

                (fragment.binding as AppManagerBinding2).appGrid.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { it.isFocusable }?.requestFocus()
                // Positions in the first row, e.g. 2 with 4 columns, also scroll the outer view
                // back to the top.
                if (position < AppManagerFragment.columnCount) {
                    (fragment.binding as AppManagerBinding2).scrollView.smoothScrollTo(0, 0)
                }
            }
        }
    }
}
