/*
 * Wraps the inflated weather layout, looking up its background, city pager, city grid and tip view
 * once, when the binding is constructed.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.garlatia.tvhome.R
import com.tv.libflow.widget.TvSelectedHorizontalGridView

/** The weather page (layout activity_weather): background, city pager, city indicator, tip. */
class WeatherMainBinding(private val rootView: View) : ViewBinding {
    @JvmField val weatherBackground: View = rootView.need(R.id.weatherBackground)
    @JvmField val cityPager: ViewPager = rootView.need(R.id.view_pager)
    @JvmField val cityGrid: TvSelectedHorizontalGridView = rootView.need(R.id.cityGrid)
    @JvmField val ivTip: View = rootView.need(R.id.ivTip)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflates with no parent and without attaching, so the caller must add the returned root
         * to a container itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = WeatherMainBinding(inflater.inflate(R.layout.activity_weather, null, false))
    }
}
