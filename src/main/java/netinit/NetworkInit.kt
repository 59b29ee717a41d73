package netinit

import app.background.tasks.BackgroundTaskCoroutine
import app.resources.AppContextHolder
import kotlinx.coroutines.launch

/**
 * What the network's return starts: the server's data is fetched again (BackgroundTaskCoroutine
 * 3) when the network comes back after it was lost; the start has fetched it already.
 */
object NetworkInit {
    private var lost = false

    fun onNetworkState(connected: Boolean) {
        if (!connected) {
            lost = true
            return
        }
        if (!lost) return
        lost = false
        AppContextHolder.applicationScope().launch { BackgroundTaskCoroutine(3)(this) }
    }
}
