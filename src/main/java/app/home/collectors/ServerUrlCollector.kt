package app.home.collectors

import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.ui.home.HomeActivity
import kotlinx.coroutines.CoroutineScope

class ServerUrlCollector(private val activity: HomeActivity) {
    suspend operator fun CoroutineScope.invoke() {
        // Every serverUrlFlow emission triggers a background update through
        // StringRefreshCollector.
        MainApplication.serverUrlFlow.collect(StringRefreshCollector(activity))
    }
}
