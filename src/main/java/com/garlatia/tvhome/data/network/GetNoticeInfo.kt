/*
 * Awaits the notice call, which takes no parameters, and returns the parsed response.
 */
package com.garlatia.tvhome.data.network

import retrofit2.await
import com.garlatia.tvhome.notice.NoticeResponse

suspend fun getNoticeInfo(): NoticeResponse =
    AppNetwork.appService.getNoticeInfo().await()
