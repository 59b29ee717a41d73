/*
 * Binds one city's page. The bound properties and setters hold its state, and bindAll copies that
 * state into the views: the city name, today's forecast text, the loading and error visibility,
 * and the error text and its colour.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garlatia.tvhome.R
import com.garlatia.tvhome.weather.model.Weather
import com.tv.libflow.widget.TvSelectedHorizontalGridView

/**
 * One city of the weather page (layout fragment_weather_page): [cityName], its [weather], and the
 * loading and error states. A network error shows the error message in its own colour.
 */
class WeatherPageBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val locationIcon: View = root.need(R.id.locationIcon)
    @JvmField val cityText: TextView = root.need(R.id.cityText)
    @JvmField val weatherIcon: View = root.need(R.id.weatherIcon)
    @JvmField val highlightView: View = root.need(R.id.highlightView)
    @JvmField val weatherText: TextView = root.need(R.id.weatherText)
    @JvmField val forecastGrid: TvSelectedHorizontalGridView = root.need(R.id.forecastGrid)
    @JvmField val loadingView: View = root.need(R.id.loadingView)
    @JvmField val errorText: TextView = root.need(R.id.errorText)

    var cityName: String? by bound(null)
    var weather: Weather? by bound(null)
    var networkError: Boolean by bound(false)
    /**
     * Written only through setLoading, setShowError and setErrorMessage below.
     */
    private var boundLoading: Boolean by bound(false)
    private var boundShowError: Boolean by bound(false)
    private var boundErrorMessage: String? by bound(null)

    fun setLoading(value: Boolean) { boundLoading = value }
    fun setShowError(value: Boolean) { boundShowError = value }
    fun setErrorMessage(value: String?) { boundErrorMessage = value }

    override fun bindAll() {
        cityText.text = cityName
        // Only the first forecast is shown; a null weather, null forecasts or an empty list all
        // leave weatherText empty.
        val today = weather?.forecasts?.firstOrNull()
        // Null parts are dropped before joining, so temp 25 and weather Sunny give "25 Sunny", and
        // a missing temp gives just "Sunny".
        weatherText.text = if (today == null) "" else listOfNotNull(today.temp, today.weather).joinToString(" ")
        loadingView.visibility = if (boundLoading) View.VISIBLE else View.GONE
        // Loading and error visibility are set separately, so both views can show at once.
        errorText.visibility = if (boundShowError) View.VISIBLE else View.GONE
        errorText.text = boundErrorMessage
        // The colour is set on every bind, so clearing networkError brings back the other colour.
        errorText.setTextColor(if (networkError) 0xFFFF5252.toInt() else 0xFFFFB74D.toInt())
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            WeatherPageBinding(inflateRoot(inflater, R.layout.fragment_weather_page, parent, attach))
    }
}
