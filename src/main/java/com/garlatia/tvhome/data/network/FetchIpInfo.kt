/*
 * Awaits the getIpInfo call and returns its IpInfoResponse body.
 */
package com.garlatia.tvhome.data.network

import com.garlatia.tvhome.data.model.IpInfoResponse
import retrofit2.await

suspend fun fetchIpInfo(): IpInfoResponse =
    AppNetwork.appService.getIpInfo().await()
