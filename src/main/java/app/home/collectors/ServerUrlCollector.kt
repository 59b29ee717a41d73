/*
 * Suspend block that collects MainApplication.serverUrlFlow into a StringRefreshCollector, so each
 * server URL value refreshes the activity background.
 */
package app.home.collectors

import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.ui.home.HomeActivity
import kotlinx.coroutines.CoroutineScope

class ServerUrlCollector(private val activity: HomeActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MainApplication.serverUrlFlow.collect(StringRefreshCollector(activity))
    }
}
