package com.garlatia.tvhome.data.model

import android.content.Context
import android.content.Intent
import com.garlatia.tvhome.service.RefreshService

/** When the server wants the box restarted each day: [restartTime] in seconds since the epoch. */
data class RestartInfo(val restartTime: Long) {
    val restartTimeMillis: Long get() = restartTime * 1000

    /** Stops the launcher's refresh service, before it is started again for the new restart time. */
    fun stopService(context: Context) = context.stopService(Intent(context, RefreshService::class.java))

    fun startService(context: Context) = context.startService(Intent(context, RefreshService::class.java))
}
