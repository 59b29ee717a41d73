package dialog

import androidx.viewpager2.widget.ViewPager2
import app.home.collectors.HomePagerAdapter
import com.garlatia.tvhome.ui.home.HomeActivity

/** The home pager and the adapter HomeActivity.refreshPages gives it, made once per activity. */
class HomeDialog(val viewPager: ViewPager2, activity: HomeActivity, pageType: Int) {
    val adapter = HomePagerAdapter(pageType, activity)
}
