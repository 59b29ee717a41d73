package app.sync

import app.net.probe.NetworkStartupTask
import kotlinx.coroutines.coroutineScope

/** Keeps the server's list of this box's installed apps in step: each new list is uploaded (NetworkStartupTask 0). */
object SyncManager {
    suspend fun sync() {
        coroutineScope { with(NetworkStartupTask(0)) { invoke() } }
    }
}
