/*
 * Listens to a clean run and only acts on clean progress and completion: progress is logged, and
 * completion logs the result and passes the freed space to the repository's cleanCacheListener.
 */
package com.garlatia.tvhome.data

import android.util.Log
import app.clean2.CleanListener
import app.clean2.ScanResult as SettingsStartTask

class CleanCacheCallback : CleanListener {
    override fun onScanProgress(progress: Int, message: String, result: SettingsStartTask) {

    }

    override fun onCleanProgress(progress: Int, message: String) {
        Log.i("GlobalRepository", "onCleanProgress: progress:$progress message:$message", null)
    }

    override fun onError(error: Throwable) {

    }

    /**
     * It has no override modifier, so it is a plain member of this class, not a CleanListener
     * callback.
     */
    fun onScanComplete(result: SettingsStartTask) {

    }

    override fun onKillProgressDone(count: Int, size: Long) {

    }

    override fun onScanningMessage(message: String) {

    }

    override fun onCleanComplete(deletedCount: Int, freedSpace: Long) {
        Log.i("GlobalRepository", "onCleanComplete: deletedCount:$deletedCount freedSpace:$freedSpace", null)
        // If no listener is registered, the freed size is only logged.
        GlobalRepository.cleanCacheListener?.invoke(freedSpace)
    }
}
