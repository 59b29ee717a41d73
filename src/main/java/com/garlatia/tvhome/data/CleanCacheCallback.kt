package com.garlatia.tvhome.data

import android.util.Log
import app.clean2.CleanListener
import app.clean2.ScanResult as SettingsStartTask

/**
 * Only clean progress and completion are acted on; the other callbacks are ignored.
 */
class CleanCacheCallback : CleanListener {
    override fun onScanProgress(progress: Int, message: String, result: SettingsStartTask) {

    }

    override fun onCleanProgress(progress: Int, message: String) {
        Log.i("GlobalRepository", "onCleanProgress: progress:$progress message:$message", null)
    }

    override fun onError(error: Throwable) {

    }

    fun onScanComplete(result: SettingsStartTask) {

    }

    override fun onKillProgressDone(count: Int, size: Long) {

    }

    override fun onScanningMessage(message: String) {

    }

    override fun onCleanComplete(deletedCount: Int, freedSpace: Long) {
        Log.i("GlobalRepository", "onCleanComplete: deletedCount:$deletedCount freedSpace:$freedSpace", null)
        // Tells the registered listener that the clean is no longer running (GlobalRepository
        // passes true when it starts one); nothing happens when none is set.
        GlobalRepository.getCleanCacheListener()?.invoke(false)
    }
}
