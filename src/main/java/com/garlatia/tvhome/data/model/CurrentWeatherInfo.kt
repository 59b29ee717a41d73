package com.garlatia.tvhome.data.model

/** The weather entry of the home menu. */
data class CurrentWeatherInfo(val city: String?, val temp: String?, val weather: String?, val weatherImg: String?)
