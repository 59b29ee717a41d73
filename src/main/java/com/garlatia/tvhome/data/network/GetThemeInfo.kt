/*
 * Awaits the theme call, which takes no parameters, and returns its parsed body.
 */
package com.garlatia.tvhome.data.network

import retrofit2.await
import com.garlatia.tvhome.data.model.ThemeResponse

suspend fun getThemeInfo(): ThemeResponse =
    AppNetwork.appService.getThemeInfo().await()
