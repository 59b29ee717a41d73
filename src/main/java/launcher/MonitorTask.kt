package launcher

import com.garlatia.tvhome.MainApplication
import kotlinx.coroutines.CoroutineScope

/** kind 1: records each network state of the application in DeviceMonitor. */
class MonitorTask(private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MainApplication.networkState.collect { DeviceMonitor.record(it) }
    }
}
