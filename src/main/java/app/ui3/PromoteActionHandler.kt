/*
 * Handles an action on a promote item, with behaviour chosen by the variant. Variants 0 and 1 act
 * the same way: a PromoteInfo whose jumpType is not 3 opens the operation dialog through
 * ContainerFragment. Any other variant focuses the view and posts an AppPopupRunnable for
 * MediaPageFragment. The owner must be the fragment type that its variant casts to.
 */
package app.ui3

import android.view.View
import androidx.leanback.widget.Presenter
import app.home.collectors.BaseHomeFragment
import app.appmanager.adapter.AppPopupRunnable
import app.ui2.MediaPageFragment
import com.garlatia.tvhome.ui.home.PromoteInfo
import kotlin.jvm.functions.Function4

class PromoteActionHandler(private val owner: BaseHomeFragment<*, *>, private val variant: Int) : Function4<View, Presenter.ViewHolder, Any, Int, Any> {

    override fun invoke(view: View, viewHolder: Presenter.ViewHolder, item: Any, position: Int): Any {
        when (variant) {
            0 -> {
                if (item is PromoteInfo) {
                    if (item.jumpType != 3) {
                        (owner as ContainerFragment).showOperationDialog(view, item, viewHolder, position)
                    }
                }
                // Variants 0 and 1 always return true, even when the item is not a PromoteInfo or
                // its jumpType is 3.
                return true
            }
            1 -> {
                if (item is PromoteInfo) {
                    if (item.jumpType != 3) {
                        (owner as ContainerFragment).showOperationDialog(view, item, viewHolder, position)
                    }
                }
                return true
            }
            else -> {
                if (item is PromoteInfo && item.jumpType != 3) {
                    // Focus is taken first, so the popup posted below opens on a focused item.
                    if (!view.hasFocus()) {
                        view.requestFocus()
                    }
                    // The popup is posted 200 ms later, not opened directly.
                    view.postDelayed(AppPopupRunnable(owner as MediaPageFragment, item, view, position), 200)
                    return true
                }
                // Only in this branch is an unmatched item reported as not handled.
                return false
            }
        }
    }
}
