package com.garlatia.tvhome.data.model

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.background.tasks.ActionCallback
import com.garlatia.tvhome.service.RefreshService
import com.garlatia.tvhome.ui.home.HomeActivity

/** When the server wants the box restarted each day: [restartTime] in seconds since the epoch. */
data class RestartInfo(val restartTime: Long) {
    val restartTimeMillis: Long get() = restartTime * 1000

    /** Stops the launcher's refresh service, before it is started again for the new restart time. */
    fun stopService(context: Context) = context.stopService(Intent(context, RefreshService::class.java))

    /** Starts the refresh service again; from the home screen it hands the service this info's reboot check. */
    fun startService(context: Context): ComponentName? {
        if (context is HomeActivity) RefreshService.rebootCheck = ActionCallback(1, context, this)
        return context.startService(Intent(context, RefreshService::class.java))
    }
}
