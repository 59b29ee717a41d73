package com.garlatia.tvhome.weather.model

/** A city's weather for the coming days. */
data class Weather(val forecasts: List<Forecast>)
