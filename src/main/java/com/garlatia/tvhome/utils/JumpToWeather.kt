/*
 * Points a supplied Intent at WeatherMainActivity without adding extras; it is passed around as an
 * (Intent) -> Unit.
 */
package com.garlatia.tvhome.utils

import android.content.Context
import android.content.Intent
import com.garlatia.tvhome.weather.ui.WeatherMainActivity

class JumpToWeather(private val context: Context) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.setClass(context, WeatherMainActivity::class.java)
    }
}
