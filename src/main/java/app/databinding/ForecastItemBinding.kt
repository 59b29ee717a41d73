package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garlatia.tvhome.R
import com.garlatia.tvhome.weather.model.Forecast

/** One day of the weather forecast (layout item_forecast), showing [forecast]. */
class ForecastItemBinding(root: View) : SimpleDataBinding(root) {
    var forecast: Forecast? by bound(null)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ForecastItemBinding(inflateRoot(inflater, R.layout.item_forecast, parent, attach))
    }
}
