/*
 * Binds one city row of the weather city list: cityName and the forecast are bound variables, so
 * setting either schedules a rebind, and bindAll copies the city name into cityText. setForecast
 * is the public way to store the forecast, which stays private. The location mark is only looked
 * up here.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garlatia.tvhome.R
import com.garlatia.tvhome.weather.model.Forecast

/** A city of the weather city list (layout item_weather_city): [cityName], the location mark, its first forecast. */
class WeatherCityBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val locationIcon: View = root.need(R.id.locationIcon)
    @JvmField val cityText: TextView = root.need(R.id.cityText)
    var cityName: String? by bound(null)
    private var firstForecast: Forecast? by bound(null)

    fun setForecast(forecast: Forecast?) { firstForecast = forecast }

    override fun bindAll() {
        cityText.text = cityName
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            WeatherCityBinding(inflateRoot(inflater, R.layout.item_weather_city, parent, attach))
    }
}
