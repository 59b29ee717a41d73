package home

import android.widget.Toast
import com.garlatia.tvhome.R
import com.garlatia.tvhome.ui.home.HomeActivity

/**
 * The cache-clean listener HomeActivity gives GlobalRepository: once the server-ordered cache
 * clean has run, the home screen says so.
 */
class CleanCacheCallback(private val kind: Int, private val activity: HomeActivity) : (Boolean) -> Unit {
    override fun invoke(cleaned: Boolean) {
        if (cleaned && !activity.isFinishing) {
            activity.runOnUiThread {
                Toast.makeText(activity, R.string.clean_cache_done, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
