package launcher

import app.clean2.MainHandler
import com.garlatia.tvhome.MainApplication
import kotlinx.coroutines.Job

/**
 * Watches the device's network state while the home screen lives. HomeActivity starts it once:
 * [checkRunnable] re-reads the connection every 10 s, [job] (MonitorTask 1) records each change
 * of [MainApplication.networkState]; onDestroy clears it all.
 */
object DeviceMonitor {
    @JvmField var isRunning = false
    @JvmField var job: Job? = null
    /** The connection changes seen, as (time in ms, 1 connected / 0 not). */
    @JvmField val records = mutableListOf<Pair<Long, Int>>()
    /** The last state recorded, -1 before the first. */
    @JvmField var lastState = -1

    @JvmField
    val checkRunnable: Runnable = object : Runnable {
        override fun run() {
            if (!isRunning) return
            MainApplication.refreshNetworkState(MainApplication.context)
            MainHandler.postDelayed(this, 10000L)
        }
    }

    fun record(connected: Boolean) {
        val state = if (connected) 1 else 0
        if (state != lastState) {
            lastState = state
            records.add(System.currentTimeMillis() to state)
        }
    }
}
