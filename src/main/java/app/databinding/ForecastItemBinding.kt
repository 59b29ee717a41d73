/*
 * Binds one forecast day. bindAll writes the day's temperature and weather text and loads its
 * weather icon with Glide.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.garlatia.tvhome.R
import com.garlatia.tvhome.weather.model.Forecast

/** One day of the weather forecast (layout item_forecast), showing [forecast]. */
class ForecastItemBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val forecastIcon: ImageView = root.need(R.id.forecastIcon)
    @JvmField val forecastTemp: TextView = root.need(R.id.forecastTemp)
    @JvmField val forecastWeather: TextView = root.need(R.id.forecastWeather)
    var forecast: Forecast? by bound(null)

    override fun bindAll() {
        // With no forecast the pass returns early, so the views keep whatever they last showed
        // instead of being cleared.
        val day = forecast ?: return
        forecastTemp.text = day.temp
        forecastWeather.text = day.weather
        // Glide replaces any earlier load on the same icon view.
        Glide.with(forecastIcon).load(day.weatherImg).into(forecastIcon)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ForecastItemBinding(inflateRoot(inflater, R.layout.item_forecast, parent, attach))
    }
}
