package com.garlatia.tvhome.weather.model

/** One day of a city's forecast: its temperature, weather text and weather picture URL. */
data class Forecast(val temp: String?, val weather: String?, val weatherImg: String?)
