/*
 * Collects allAppFlow until cancelled, recounting apps on each emission and sometimes rechecking
 * app updates.
 */
package com.garlatia.tvhome.data

import android.os.SystemClock
import com.garlatia.tvhome.MainApplication

suspend fun collectAllApps() {
    GlobalRepository.allAppFlow.collect {
        GlobalRepository.recheckNumAppIn()
        // Updates are rechecked within 60 seconds of application start, or at any time while
        // updateFinish is still false.
        if (SystemClock.elapsedRealtime() - MainApplication.startElapsedTime < 60_000
            || !GlobalRepository.updateFinish
        ) {
            GlobalRepository.checkAllAppUpdate()
        }
    }
}
