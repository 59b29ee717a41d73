package app.weather.data

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.garlatia.tvhome.data.network.AppNetwork
import com.garlatia.tvhome.weather.model.Forecast
import com.garlatia.tvhome.weather.model.Weather
import java.util.Collections
import kotlinx.coroutines.CoroutineScope

/**
 * The weather page's data, shared by its city tabs and pages: the saved cities, the located city
 * and each city's weather by city key. "location" is the key of the located city, which the
 * backend finds from the device's address when asked for no city.
 */
open class DataManager(val scope: CoroutineScope) {
    val locatedCity = MutableLiveData<String?>()

    /**
     * The city keys, the located city first; a change is saved with [DataSaver] by whoever edits
     * it.
     */
    val cityList = MutableLiveData(DataSaver.loadCities().also { if (!it.contains("location")) it.add(0, "location") })
    val savedCityList: MutableLiveData<MutableList<String?>> get() = cityList
    val cities: MutableLiveData<MutableList<String?>> get() = cityList
    val cityNames: List<String?> get() = cityList.value.orEmpty()

    /** Fetched weather by city key; a city without an answer yet has no entry. */
    val weatherCache: MutableMap<String, Weather?> = Collections.synchronizedMap(HashMap())
    val weathers: Map<String, Weather?> get() = weatherCache

    fun getCityName(key: String): String = if (key == "location") locatedCity.value.orEmpty() else key

    /** The city tab's label: the city's name, a word for the "add" tile. */
    fun displayName(key: String): String = if (key == "add") "添加城市" else getCityName(key)

    /**
     * Fetches the weather of [region] into [weatherCache], then posts [region] to [done] whether
     * the fetch worked or not; a failure leaves the cache as it was.
     */
    suspend fun fetchWeather(region: String, done: MutableLiveData<Any?>) {
        try {
            val response = AppNetwork.fetchWeather(if (region == "location") "" else region)
            val info = response.data
            if (response.isSuccess() && info != null) {
                if (region == "location") locatedCity.postValue(info.city)
                weatherCache[region] = Weather(listOf(Forecast(info.temp, info.weather, info.weatherImg)))
            }
        } catch (e: Throwable) {
            Log.w("Weather", "fetch $region failed: $e")
        }
        done.postValue(region)
    }
}
