package com.garlatia.tvhome.data

import com.garlatia.tvhome.data.network.AppNetwork

/**
 * Weather changes only after both the fetch and reading data complete.
 */
suspend fun loadWeatherInfo(cityCode: String) {
    // Network or parsing failures leave the current weather untouched
    runCatching {
        val newValue = AppNetwork.fetchWeatherInfo(cityCode).data
        GlobalRepository._weatherInfo.value = newValue
    }
}
