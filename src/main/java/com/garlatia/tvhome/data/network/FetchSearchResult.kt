/*
 * Sends the SearchBody through getSearchResult and suspends until the SearchResponse body returns
 * or await throws.
 */
package com.garlatia.tvhome.data.network

import com.garlatia.tvhome.search.model.SearchBody
import com.tv.base.data.search.SearchResponse
import retrofit2.await

suspend fun fetchSearchResult(body: SearchBody): SearchResponse =
    AppNetwork.appService.getSearchResult(body).await()
