/*
 * Awaits getKeyInfo on AppNetwork.appService and returns the KeyInfoResponse body.
 */
package com.garlatia.tvhome.data.network

import com.garlatia.tvhome.data.model.KeyInfoResponse
import retrofit2.await

suspend fun fetchKeyInfo(): KeyInfoResponse = AppNetwork.appService.getKeyInfo().await()
