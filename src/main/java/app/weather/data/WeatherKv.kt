package app.weather.data

import com.garlatia.tvhome.data.kv.KvStore

/** The weather page's own key-value store: the saved cities and whether the page tip was seen. */
object WeatherKv {
    @JvmField
    val store = KvStore("weather")
}
