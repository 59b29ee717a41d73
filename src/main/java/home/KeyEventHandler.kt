package home

import android.view.MotionEvent
import app.databinding.AppManagerBinding2
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment

/**
 * Mouse-wheel handling of the app-manager page, as (action, event, vertical, horizontal) listeners:
 * kind 1 on the page's content area, kind 2 as the home activity's event handler while the page is
 * shown. A wheel turn scrolls the page while it can still move that way and is then consumed;
 * otherwise it is left to the activity (which turns the home pages).
 */
class KeyEventHandler(private val kind: Int, private val target: Any) : (Int, Any?, Float, Float) -> Any? {

    override fun invoke(action: Int, event: Any?, vertical: Float, horizontal: Float): Any? {
        if (action != MotionEvent.ACTION_SCROLL || vertical == 0f) return false
        val binding = when (kind) {
            1 -> (target as AppManagerFragment).binding as AppManagerBinding2
            else -> target as AppManagerBinding2
        }
        val scrollView = binding.scrollView
        // A wheel turned down (negative) moves the content up, towards its end.
        val direction = if (vertical < 0f) 1 else -1
        if (!scrollView.isShown || !scrollView.canScrollVertically(direction)) return false
        scrollView.smoothScrollBy(0, direction * scrollView.height / 3)
        return true
    }
}
