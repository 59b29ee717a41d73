/*
 * Scrolls the app manager back to the top when a first-row item gains focus and the home view
 * model has no sub apps to show above it; both type branches run the same check.
 */
package app.appmanager.adapter

import android.view.View
import app.databinding.AppManagerBinding2
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment

class FocusScrollListener(val fragment: AppManagerFragment, val type: Int) : (View, Boolean, Int) -> Boolean {

    override fun invoke(v: View, hasFocus: Boolean, gap: Int): Boolean {
        when (type) {
            0 -> {
                // A gap below columnCount, e.g. 1 with 4 columns, marks the first row; a null or
                // empty subAppList is the only case that scrolls.
                if (hasFocus && gap < AppManagerFragment.columnCount) {
                    val apps = fragment.homeViewModel?.subInfoFlow?.value?.subAppList
                    if (apps == null || apps.isEmpty()) {
                        (fragment.binding as AppManagerBinding2).scrollView.smoothScrollTo(
                            0, 0
                        )
                    }
                }
            }

            else -> {
                if (hasFocus && gap < AppManagerFragment.columnCount) {
                    val apps = fragment.homeViewModel?.subInfoFlow?.value?.subAppList
                    if (apps == null || apps.isEmpty()) {
                        (fragment.binding as AppManagerBinding2).scrollView.smoothScrollTo(
                            0, 0
                        )
                    }
                }
            }
        }
        // Returns false on every path.
        return false
    }
}
