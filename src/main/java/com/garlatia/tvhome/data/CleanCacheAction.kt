/*
 * Starts a cache scan-and-clean run in the repository's shared scope. It returns right after
 * launching, and results arrive later through CleanCacheCallback.
 */
package com.garlatia.tvhome.data

import clean.CleanEnvironment
import app.clean2.CleanManagerCallback
import app.clean2.ScanConfig
import app.clean2.ScanLauncher
import app.resources.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun cleanCacheAction() {
    val context = AppContextHolder.application
    val scope = GlobalRepository.scope
    val cleanEnvironment = CleanEnvironment(
        context = context,
        scope = scope
    )
    val scanConfig = ScanConfig()
    val cleanListener = CleanCacheCallback()
    val cleanManager = CleanManagerCallback(cleanEnvironment, scanConfig, cleanListener)
    // The scan runs on the main dispatcher inside GlobalRepository.scope, so cancelling that scope
    // stops it.
    scope.launch(
        context = Dispatchers.Main,
        block = { ScanLauncher(cleanManager, cleanEnvironment, scanConfig).run() }
    )
}
