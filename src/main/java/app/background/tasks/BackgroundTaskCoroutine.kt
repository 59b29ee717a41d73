/*
 * Runs one of several background jobs chosen by the constructor's task id, ignoring the given
 * scope. The jobs refresh the Wi-Fi level, set startup flags, refresh the repository or sync.
 */
package app.background.tasks

import com.garlatia.tvhome.data.GlobalRepository as DataRepository
import app.startup.StartupFlags
import app.sync.SyncManager
import kotlinx.coroutines.CoroutineScope

/**
 * 后台任务协程体，按 [taskId] 分派
 */
class BackgroundTaskCoroutine(
    private val taskId: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope): Unit {
        when (taskId) {
            0 -> {
                val networkStatus = NetworkStateHelper.currentWifiLevel()
                // The level is stored before listeners are notified, so the shared field already
                // matches the value each listener receives.
                NetworkStateHelper.wifiLevel = networkStatus
                NetworkStateHelper.wifiListeners.forEach { callback ->
                    callback.target.updateWifi(networkStatus)
                }
            }
            1 -> {
                StartupFlags.initDone = true
            }
            2 -> {
                StartupFlags.preloadDone = true
            }
            3 -> {
                DataRepository.refresh()
            }
            else -> {
                // Every task id other than 0 through 3 runs a sync.
                SyncManager.sync()
            }
        }
    }
}
