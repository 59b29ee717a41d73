package com.garlatia.tvhome.weather.model

import com.garlatia.tvhome.data.model.WeatherInfo
import com.tormevex.base.data.BaseResponse

/** The weather of a city, which the home screen shows. */
class WeatherForecastResponse : BaseResponse<WeatherInfo>()
