/*
 * Awaits getDeviceInfo on the shared appService and returns the DeviceInfoResponse body.
 */
package com.garlatia.tvhome.data.network

import com.garlatia.tvhome.data.model.DeviceInfoResponse
import retrofit2.await

suspend fun fetchDeviceInfo(): DeviceInfoResponse =
    AppNetwork.appService.getDeviceInfo().await()
