/*
 * Suspend block that collects MainApplication.bootFlag into a BootRefreshCollector, which runs
 * boot handling and the first data load for the activity.
 */
package app.home.collectors

import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.ui.home.HomeActivity
import kotlinx.coroutines.CoroutineScope

class ReadyFlagCollector(private val activity: HomeActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MainApplication.bootFlag.collect(BootRefreshCollector(activity))
    }
}
