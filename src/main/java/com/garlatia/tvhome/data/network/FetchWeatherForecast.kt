package com.garlatia.tvhome.data.network

import a7.b
import com.garlatia.tvhome.weather.model.WeatherForecastResponse

/**
 * Suspends, so call it from a coroutine; areaCode is forwarded unchanged.
 */
suspend fun fetchWeather(areaCode: String): WeatherForecastResponse =
    AppNetwork.appService.getWeatherForecast(areaCode).b()
