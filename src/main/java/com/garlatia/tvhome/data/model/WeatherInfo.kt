package com.garlatia.tvhome.data.model

/** The weather of the chosen city that the home screen shows. */
data class WeatherInfo(val city: String?, val temp: String?, val weather: String?, val weatherImg: String?)
