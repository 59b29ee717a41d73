/*
 * The server's reply to the weather-info request, its payload a WeatherInfo.
 */
package com.garlatia.tvhome.data.model

import com.tormevex.base.data.BaseResponse

class WeatherInfoResponse : BaseResponse<WeatherInfo>()
