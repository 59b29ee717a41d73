package app.home.dispatch

import android.view.View
import com.garlatia.tvhome.weather.model.Weather

/**
 * The weather page background: [attachedData] holds each region's weather as it arrives,
 * [attachedViews] the background view shown for a region, and [regions] the pages in order.
 */
class BackgroundPagerHelper {
    val regions: MutableList<String> = ArrayList()
    val attachedViews: MutableMap<String, View> = HashMap()
    val attachedData: MutableMap<String, Weather?> = HashMap()

    /** Makes [view] the background of [region], the page now shown, in that region's weather. */
    fun attach(region: String, view: View) {
        attachedViews.clear()
        attachedViews[region] = view
        applyBackground(view, attachedData[region])
    }

    companion object {
        /** Colours [view] after the weather text of the first forecast: rain, snow, sun, clouds, or none known. */
        @JvmStatic
        fun applyBackground(view: View, weather: Weather?) {
            val text = weather?.forecasts?.firstOrNull()?.weather.orEmpty()
            view.setBackgroundColor(
                when {
                    text.contains("雨") -> 0xFF2E3F52.toInt()
                    text.contains("雪") -> 0xFF5A6E82.toInt()
                    text.contains("晴") -> 0xFF1E6FB8.toInt()
                    text.contains("云") || text.contains("阴") -> 0xFF44505C.toInt()
                    else -> 0xFF1C2733.toInt()
                }
            )
        }
    }
}
