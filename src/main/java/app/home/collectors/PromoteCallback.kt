/*
 * Multi-purpose callback whose behaviour is picked by kind, with target cast to whatever that kind
 * needs. Kind 0 handles an item action on the app grid, and kind 1 dismisses AppManagerFragment's
 * loading dialog. Any other kind scrolls the binding's scroll view.
 */
package app.home.collectors

import android.view.View
import androidx.leanback.widget.Presenter
import app.databinding.AppManagerBinding2
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment
import com.garlatia.tvhome.ui.home.HomeActivity
import kotlin.jvm.functions.Function4

class PromoteCallback(val kind: Int, val target: Any) : Function4<Any?, Any?, Any?, Any?, Any?>, () -> Any? {

    /** Kind 3, HomeActivity's Back on the apps page once the page scrolled to its top: the home page. */
    override fun invoke(): Any? = (target as HomeActivity).scrollToPage(0)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = when (kind) {
        0 -> {
            val view = p1 as View
            val holder = p2 as Presenter.ViewHolder
            val item = p3
            val position = p4 as Int
            val hasFocus = view.hasFocus()
            val controller = target as AppGridController
            // An unfocused view is focused first and the dialog opens 200 ms later through
            // DeferredAction; a focused view opens it at once.
            if (!hasFocus) {
                view.requestFocus()
                view.postDelayed(DeferredAction(controller, position, item, view, holder), 200L)
            } else {
                controller.showOperationDialog(position, item, view, (holder is BindingBridgeL1))
            }
        }
        1 -> {
            val fragment = target as AppManagerFragment
            val loading = fragment.loadingDialog
            if (loading != null) {
                // The dialog stays up when the first argument is 6 or 8.
                if (p1 as Int != 6 && p1 as Int != 8) {
                    loading.dismissAllowingStateLoss()
                    fragment.loadingDialog = null
                }
            }
            Unit
        }
        else -> {
            val x = p3 as Float
            AppManagerFragment.gridGapSmallLarge
            val binding = target as AppManagerBinding2
            // dy is negated to scroll up by the third argument, truncated, so 40.7f scrolls 40 px
            // up.
            binding.scrollView.smoothScrollBy(0, -x.toInt())
        }
    }
}
