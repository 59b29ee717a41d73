/*
 * Suspends on AppNetwork.appService.checkUpdate() and returns the response body; HTTP errors
 * throw.
 */
package com.garlatia.tvhome.data.network

import com.garlatia.tvhome.update.model.LauncherUpdateResponse
import retrofit2.await

suspend fun checkUpdate(): LauncherUpdateResponse =
    AppNetwork.appService.checkUpdate().await()
