/*
 * Reloads the installed app list and publishes it to the shared app flow.
 */
package com.garlatia.tvhome.data

import com.garlatia.tvhome.data.local.AppManager
import app.resources.AppContextHolder

suspend fun fetchAppsAction() {
    // Holding GlobalRepository.lock keeps concurrent reloads from interleaving their read and
    // write.
    synchronized(GlobalRepository.lock) {
        val allApps = AppManager.getAllApps(
            AppContextHolder.application
        )
        GlobalRepository._allAppFlow.value = allApps
    }
}
