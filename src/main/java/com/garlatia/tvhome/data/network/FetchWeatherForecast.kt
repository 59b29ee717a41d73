/*
 * Suspends on the shared service's weather call for an area code and returns the parsed forecast
 * body.
 */
package com.garlatia.tvhome.data.network

import retrofit2.await
import com.garlatia.tvhome.weather.model.WeatherForecastResponse

suspend fun fetchWeather(areaCode: String): WeatherForecastResponse =
    AppNetwork.appService.getWeather(areaCode).await()
