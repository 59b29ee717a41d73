package com.garlatia.tvhome.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.garlatia.tvhome.data.GlobalRepository

/**
 * The launcher's background service, started by HomeActivity: it refetches the server data once
 * a day while it runs, and checks each minute whether the planned reboot is due. Bound clients
 * (RefreshServiceManager) get the service itself.
 */
class RefreshService : Service() {
    /** Whether the next daily refresh is scheduled. */
    var alarmScheduled = false

    private val handler = Handler(Looper.getMainLooper())
    private val refreshTask = Runnable {
        alarmScheduled = false
        GlobalRepository.fetchServerData()
        scheduleDailyRefresh()
    }

    /** Runs the planned-reboot check ([rebootCheck]) now and then each minute while the service runs. */
    private val rebootTask: Runnable = object : Runnable {
        override fun run() {
            rebootCheck?.invoke()
            handler.postDelayed(this, MINUTE_MS)
        }
    }

    inner class LocalBinder : Binder() {
        val service: RefreshService get() = this@RefreshService
    }

    override fun onBind(intent: Intent?): IBinder = LocalBinder()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        scheduleDailyRefresh()
        handler.removeCallbacks(rebootTask)
        handler.post(rebootTask)
        return START_STICKY
    }

    /** Schedules the next refresh a day from now, unless one is scheduled already. */
    fun scheduleDailyRefresh() {
        if (alarmScheduled) return
        handler.postDelayed(refreshTask, DAY_MS)
        alarmScheduled = true
    }

    override fun onDestroy() {
        handler.removeCallbacks(refreshTask)
        handler.removeCallbacks(rebootTask)
        alarmScheduled = false
        super.onDestroy()
    }

    companion object {
        const val DAY_MS = 24L * 60 * 60 * 1000
        const val MINUTE_MS = 60L * 1000

        /** The reboot check of the restart info last handed over (RestartInfo.startService): ActionCallback kind 1. */
        @JvmStatic
        var rebootCheck: (() -> Any)? = null
    }
}
