/*
 * Binds the quick menu's weather entry: setWeatherInfo and setConfig store into bound variables,
 * so each call schedules a rebind, and bindAll writes the temperature, the city line and the
 * weather icon from the current weather info.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.resources.ButtonBarViewModel
import com.bumptech.glide.Glide
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.model.CurrentWeatherInfo

/** The quick menu's weather entry (layout item_menu_weather): weather icon, temperature and city. */
class WeatherItemBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val weatherIcon: ImageView = root.need(R.id.weatherIcon)
    @JvmField val weatherTemp: TextView = root.need(R.id.weatherTemp)
    @JvmField val weatherCity: TextView = root.need(R.id.weatherCity)
    private var boundWeatherInfo: CurrentWeatherInfo? by bound(null)
    private var boundConfig: ButtonBarViewModel? by bound(null)

    fun setWeatherInfo(info: CurrentWeatherInfo?) { boundWeatherInfo = info }

    fun setConfig(config: ButtonBarViewModel?) { boundConfig = config }

    override fun bindAll() {
        // With no weather info the pass returns before touching any view, so the entry keeps
        // whatever it showed last.
        val info = boundWeatherInfo ?: return
        weatherTemp.text = info.temp
        // Null parts are dropped before joining: city "Oslo" with weather "Rain" gives "Oslo
        // Rain", and a null weather gives just "Oslo".
        weatherCity.text = listOfNotNull(info.city, info.weather).joinToString(" ")
        Glide.with(weatherIcon).load(info.weatherImg).into(weatherIcon)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            WeatherItemBinding(inflateRoot(inflater, R.layout.item_menu_weather, parent, attach))
    }
}
