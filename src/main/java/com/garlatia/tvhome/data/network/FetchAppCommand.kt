/*
 * Awaits the getAppCommand call and returns the body, or throws on failure.
 */
package com.garlatia.tvhome.data.network

import com.garlatia.tvhome.data.model.AppCommandResponse
import retrofit2.await

suspend fun fetchAppCommand(): AppCommandResponse =
    AppNetwork.appService.getAppCommand().await()
