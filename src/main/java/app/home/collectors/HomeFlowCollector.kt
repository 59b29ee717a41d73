package app.home.collectors

import com.garlatia.tvhome.ui.home.HomeActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the home pages once the activity is started; after that HomeScreenStateCollector
 * refreshes them on each new home info.
 */
class HomeFlowCollector(private val activity: HomeActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!activity.hasInitialized) {
            HomeActivity.refreshPages(activity)
            activity.hasInitialized = true
        }
    }
}
