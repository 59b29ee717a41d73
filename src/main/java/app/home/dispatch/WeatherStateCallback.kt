/*
 * Runs the fragment's reaction to its three LiveData sources, chosen by type. Type 0 handles the
 * located city, type 1 the city list, and any other type a finished weather fetch. The first two
 * only refresh the city label. The last shows the cached weather, or, when none arrived, an error
 * whose network flag reflects whether a connection exists.
 */
package app.home.dispatch

import com.efs.sdk.base.core.util.NetworkUtil
import com.garlatia.tvhome.R
import app.resources.AppContextHolder as AppConstants

/**
 * LiveData 观察回调
 */
internal class WeatherStateCallback(private val fragment: WeatherFragment?, val type: Int) :
    Function1<Any?, Unit> {


    override fun invoke(p1: Any?) {
        if (type == 0) {
            val region = p1 as String?
            if (!region.isNullOrEmpty()) {
                // Only the location page depends on the located city.
                if (fragment!!.region == "location") {
                    fragment.updateCityLabel(fragment.region)
                }
            }
            return
        }

        if (type == 1) {
            val list = p1 as MutableList<String?>?
            if (!list.isNullOrEmpty()) {
                fragment!!.updateCityLabel(fragment.region)
            }
            return
        }


        val weatherData =
            fragment!!.dataManager.weatherCache[fragment.region] // 从预加载数据中取
        fragment.showWeather(weatherData)
        // On success showError is left as it is; loadWeather clears it before each fetch.
        if (weatherData == null) {
            fragment.binding.networkError = !NetworkUtil.isConnected(
                AppConstants.getAppContext()
            )
            fragment.binding.setErrorMessage(fragment.getString(R.string.network_error_tip))
            fragment.binding.setLoading(false)
            fragment.binding.setShowError(true)
        } else {
            fragment.binding.setLoading(false)
        }
    }
}
