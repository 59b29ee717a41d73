/*
 * Awaits the getTimeInfo call and returns its TimeResponse body.
 */
package com.garlatia.tvhome.data.network

import com.garlatia.tvhome.data.model.TimeResponse
import retrofit2.await

suspend fun fetchTimeInfo(): TimeResponse =
    AppNetwork.appService.getTimeInfo().await()
