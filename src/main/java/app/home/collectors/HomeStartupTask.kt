package app.home.collectors

import android.view.MotionEvent
import app.databinding.HomeBaseBinding
import com.garlatia.tvhome.ui.home.HomeActivity

/**
 * The home root's event handler: a vertical wheel or swipe scroll turns the home pager (down to
 * the app manager, up to the home page) while page switching is allowed. Other events go on.
 */
class HomeStartupTask(
    private val activity: HomeActivity,
    private val binding: HomeBaseBinding
) : (Int, Any?, Float, Float) -> Any? {
    override fun invoke(action: Int, event: Any?, vertical: Float, horizontal: Float): Any? {
        if (action != MotionEvent.ACTION_SCROLL || vertical == 0f || !activity.allowPageSwitch) return false
        // The app-manager page (page 1) scrolls its own content first.
        if (binding.viewPager.currentItem == 1 && activity.eventHandler?.invoke(action, event, vertical, horizontal) == true) return true
        val target = if (vertical < 0f) 1 else 0
        if (binding.viewPager.currentItem == target) return false
        activity.scrollToPage(target)
        return true
    }
}
