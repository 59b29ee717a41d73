/*
 * Refetches apps whenever the blocked-app collection emits a non-empty value; empty emissions do
 * nothing.
 */
package com.garlatia.tvhome.data

suspend fun collectBlockedApps() {
    GlobalRepository.blockApp.collect {
        if (it.isNotEmpty()) {
            GlobalRepository.fetchApps()
        }
    }
}
