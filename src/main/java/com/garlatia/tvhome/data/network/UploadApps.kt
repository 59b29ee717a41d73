/*
 * Sends the list of app records to the upload call and suspends until its generic response
 * arrives; await throws on an unsuccessful HTTP status.
 */
package com.garlatia.tvhome.data.network

import retrofit2.await
import com.garlatia.tvhome.data.model.UploadAppInfo
import com.tormevex.base.data.BaseResponse

suspend fun uploadApps(data: List<UploadAppInfo>): BaseResponse<Any?> =
    AppNetwork.appService.uploadApps(data).await()
