/*
 * Starts five server fetches at once as children of the receiver scope and returns without waiting
 * for them.
 */
package com.garlatia.tvhome.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.fetchServerDataAction() {
    launch { GlobalRepository.fetchBlockAppInfo() }
    launch { GlobalRepository.fetchSetDataInfo(true) }
    launch { GlobalRepository.fetchWeather() }
    launch { GlobalRepository.fetchServerKeyEventInfo() }
    launch { GlobalRepository.fetchRestartInfo() }
}
