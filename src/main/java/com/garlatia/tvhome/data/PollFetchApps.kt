/*
 * Refetches the app list every three seconds until one minute has passed since application start.
 */
package com.garlatia.tvhome.data

import android.os.SystemClock
import com.garlatia.tvhome.MainApplication
import kotlinx.coroutines.delay

suspend fun pollFetchApps() {
    while (
        SystemClock.elapsedRealtime() - MainApplication.startElapsedTime < 60_000
    ) {
        // The delay runs before each fetch, so a call made at 59 s still fetches once at about 62
        // s, and a call made after 60 s never fetches.
        delay(3_000)
        GlobalRepository.fetchApps()
    }
}
