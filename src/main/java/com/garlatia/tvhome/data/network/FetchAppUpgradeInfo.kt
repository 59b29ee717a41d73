/*
 * Passes the UpdateBody list to getAppUpgradeInfo and suspends until the UpdateResponse body
 * arrives or await throws.
 */
package com.garlatia.tvhome.data.network

import com.garlatia.tvhome.data.model.UpdateBody
import com.garlatia.tvhome.data.model.UpdateResponse
import retrofit2.await

suspend fun fetchAppUpgradeInfo(body: List<UpdateBody>): UpdateResponse =
    AppNetwork.appService.getAppUpgradeInfo(body).await()
