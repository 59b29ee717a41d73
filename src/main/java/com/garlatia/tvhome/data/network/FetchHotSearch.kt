/*
 * Suspends on getHotSearch until its HotSearchResponse body arrives or await throws.
 */
package com.garlatia.tvhome.data.network

import com.garlatia.tvhome.search.model.HotSearchResponse
import retrofit2.await

suspend fun fetchHotSearch(): HotSearchResponse =
    AppNetwork.appService.getHotSearch().await()
