/*
 * Awaits the weather-info call for a city code, which is passed by named argument.
 */
package com.garlatia.tvhome.data.network

import retrofit2.await
import com.garlatia.tvhome.data.model.WeatherInfoResponse

suspend fun fetchWeatherInfo(cityCode: String): WeatherInfoResponse =
    AppNetwork.appService.getWeatherInfo(cityCode = cityCode).await()
