package com.garlatia.tvhome.weather.model

/** One day of a city's forecast. */
class Forecast
