package app.home.collectors

import android.util.Log

/**
 * Logs the end of a home data request; when [timed] the time since the view model's lastLoadTime.
 */
class TvLoadLogger(private val timed: Boolean, private val viewModel: HomeViewModel) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (timed) {
            Log.i("TvLoad", "home data loaded: $success in ${System.currentTimeMillis() - viewModel.lastLoadTime} ms")
        } else {
            Log.i("TvLoad", "home data loaded: $success")
        }
    }
}
