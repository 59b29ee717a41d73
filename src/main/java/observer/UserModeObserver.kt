package observer

import androidx.lifecycle.lifecycleScope
import app.home.collectors.AppStateCheckCollector
import app.home.collectors.HomeCallback
import app.home.collectors.HomeViewModel
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.ui.home.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import theme.dialog.ThemeDialogFragment

/**
 * Follows the user mode (the home layout picked in the theme list): when it changes, the home
 * screen builds its pages anew for the new layout as soon as it is in front (a pick in the settings
 * reaches it once the settings have closed).
 */
object UserModeObserver {
    private var mode: Int? = null
    private var owner: MainApplication? = null
    private var pending = false

    fun onUserModeChanged(userMode: Int) {
        // each start of the application begins with the layout it finds
        if (owner !== MainApplication.instance) {
            owner = MainApplication.instance
            mode = null
            pending = false
        }
        val before = mode
        mode = userMode
        if (before == null || before == userMode) return
        pending = true
        (MainApplication.currentActivity as? HomeActivity)?.let(::onHomeResumed)
    }

    /**
     * The home back in front after a change of layout: its pages are built anew, the "theme applied"
     * dialog shows, and the home data is loaded again; HomeCallback kind 2 then hides the dialog
     * after 2 s, or closes it with the local-mode toast when nothing came.
     */
    fun onHomeResumed(home: HomeActivity) {
        if (!pending) return
        pending = false
        HomeActivity.refreshPages(home)
        val dialog = ThemeDialogFragment()
        home.dialogFragment = dialog
        dialog.show(home.supportFragmentManager, "ThemeDialog")
        home.lifecycleScope.launch(Dispatchers.IO) {
            AppStateCheckCollector(home.viewModel as HomeViewModel, HomeCallback(2, home)).collect()
        }
    }
}
