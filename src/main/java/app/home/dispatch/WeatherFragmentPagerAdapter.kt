package app.home.dispatch

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.garlatia.tvhome.weather.ui.WeatherMainActivity

/**
 * The weather pager: a [WeatherFragment] for each region of the activity's background helper and
 * the city tab for the last region, "add". [primaryFragment] is the page shown. A page is known by
 * its region, so the city tab and the cities' pages stay when the cities change (the tab edits
 * the city list itself while it shows).
 */
class WeatherFragmentPagerAdapter(private val activity: WeatherMainActivity) :
    FragmentPagerAdapter(activity.supportFragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {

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

    override fun getItemId(position: Int): Long = regions[position].hashCode().toLong()

    // A city's page moves with its city, and goes with it.
    override fun getItemPosition(item: Any): Int {
        val region = if (item is WeatherFragment) item.region else "add"
        return regions.indexOf(region).takeIf { it >= 0 } ?: PagerAdapter.POSITION_NONE
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        super.setPrimaryItem(container, position, item)
        primaryFragment = item as? Fragment
    }
}
