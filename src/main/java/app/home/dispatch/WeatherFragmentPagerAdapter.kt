package app.home.dispatch

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.garlatia.tvhome.weather.ui.WeatherMainActivity

/**
 * The weather pager: a [WeatherFragment] for each region of the activity's background helper and
 * the city tab for the last region, "add". [primaryFragment] is the page shown.
 */
class WeatherFragmentPagerAdapter(private val activity: WeatherMainActivity) :
    FragmentStatePagerAdapter(activity.supportFragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    var primaryFragment: Fragment? = null
        private set

    private val regions get() = activity.backgroundHelper.regions

    override fun getCount(): Int = regions.size

    override fun getItem(position: Int): Fragment {
        val region = regions[position]
        return if (region == "add") {
            CityTabFragment(activity.binding.cityGrid, activity.binding.cityPager, activity.dataManager)
        } else {
            WeatherFragment(activity.dataManager, region)
        }
    }

    // Pages are rebuilt whenever the regions change, since a city's position may have moved.
    override fun getItemPosition(item: Any): Int = PagerAdapter.POSITION_NONE

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        super.setPrimaryItem(container, position, item)
        primaryFragment = item as? Fragment
    }
}
