/*
 * Awaits the getAboutInfo call and returns its body as AboutRes.
 */
package com.garlatia.tvhome.data.network

import com.garlatia.tvhome.set.fragment.about.AboutRes
import retrofit2.await

suspend fun fetchAboutInfo(): AboutRes =
    AppNetwork.appService.getAboutInfo().await()
