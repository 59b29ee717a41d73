/*
 * Suspend block that collects the repository's restart info flow into a RestartInfoHandler, which
 * restarts a service for each info it gets.
 */
package app.home.collectors

import com.garlatia.tvhome.data.GlobalRepository
import com.garlatia.tvhome.ui.home.HomeActivity
import kotlinx.coroutines.CoroutineScope

class RestartInfoCollector(private val activity: HomeActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        GlobalRepository.getRestartInfo().collect(RestartInfoHandler(activity))
    }
}
