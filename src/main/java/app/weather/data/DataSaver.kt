package app.weather.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Keeps the weather page's city keys, in their order, in [WeatherKv.store]. */
object DataSaver {
    private const val KEY_CITIES = "cities"

    fun saveCities(cities: List<String?>) {
        WeatherKv.store.putString(KEY_CITIES, Gson().toJson(cities.filterNotNull()))
    }

    /** The saved cities; none saved, or an unreadable entry, gives an empty list. */
    fun loadCities(): MutableList<String?> = try {
        val json = WeatherKv.store.getString(KEY_CITIES, null)
        if (json.isNullOrEmpty()) ArrayList()
        else Gson().fromJson<MutableList<String?>>(json, object : TypeToken<ArrayList<String?>>() {}.type)
    } catch (e: Throwable) {
        ArrayList()
    }
}
