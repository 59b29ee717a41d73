package observer

import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.ui.home.HomeActivity

/**
 * Follows the user mode (the home layout picked in the theme list): when it changes, the home
 * screen in front builds its pages anew for the new layout.
 */
object UserModeObserver {
    private var mode: Int? = null

    fun onUserModeChanged(userMode: Int) {
        val before = mode
        mode = userMode
        if (before == null || before == userMode) return
        (MainApplication.currentActivity as? HomeActivity)?.let { HomeActivity.refreshPages(it) }
    }
}
