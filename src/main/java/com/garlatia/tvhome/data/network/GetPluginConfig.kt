/*
 * Fetches the plugin configuration from a URL the caller supplies, suspending until the call
 * completes.
 */
package com.garlatia.tvhome.data.network

import retrofit2.await
import com.tv.base.model.PatchResponse

suspend fun getPluginConfig(url: String): PatchResponse =
    AppNetwork.appService.getPluginConfig(url).await()
