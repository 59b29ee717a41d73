/*
 * Suspend block that collects HomeViewModel.homeInfoFlow and passes each value to a
 * HomeScreenStateCollector for the activity.
 */
package app.home.collectors

import com.garlatia.tvhome.ui.home.HomeActivity
import kotlinx.coroutines.CoroutineScope

class AppReadyCollector(private val activity: HomeActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        HomeViewModel.homeInfoFlow.collect(HomeScreenStateCollector(activity))
    }
}
