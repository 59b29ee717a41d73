package home

import app.home.collectors.HomeCallback
import com.garlatia.tvhome.ui.home.HomeActivity

/**
 * The cache-clean listener HomeActivity gives GlobalRepository (kind 0). The repository calls it
 * with true as a server-ordered clean starts and with the freed bytes (a Long) once it is done:
 * the freed size is shown in the home screen's result dialog (HomeCallback kind 0).
 */
class CleanCacheCallback(private val kind: Int, private val activity: HomeActivity) : (Any) -> Unit {
    override fun invoke(result: Any) {
        if (result is Long && !activity.isFinishing) {
            activity.runOnUiThread { HomeCallback(kind, activity).invoke(result) }
        }
    }
}
