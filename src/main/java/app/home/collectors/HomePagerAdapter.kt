/*
 * Supplies two pager fragments. Page 0 is chosen by pageType, and page 1 is an app manager flagged
 * as opened from home. Because page 0's ID includes pageType, changing pageType gives page 0 a new
 * ID, so the stale fragment is no longer contained and a new one can be created.
 */
package app.home.collectors

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.BaseFragmentStateAdapter
import app.ui2.MediaPageFragment
import app.ui3.ContainerFragment
import com.garlatia.tvhome.ui.home.HomeActivity
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment
import home.promote.HomeNormalClockContentFragment
import home.promote.HomePromoteFragment
import home.promote.PromoteFragment
import home.scene.HomeSceneFragment
import home.fragment.HomeFragment
import ui.home.coroutines.HomeFragment2

class HomePagerAdapter(
    var pageType: Int,
    fm: HomeActivity
) : BaseFragmentStateAdapter(fm, 2) {

    /**
     * Covers only the IDs currently reported by getItemId, so page 0 with an older pageType is
     * no longer contained.
     */
    override fun containsItem(itemId: Long): Boolean {
        // 只有当前两页的 ID 有效
        return itemId == getItemId(0) || itemId == getItemId(1)
    }

    /**
     * For example, pageType 3 gives page 0 the ID 10003, while page 1 keeps the ID 1.
     */
    override fun getItemId(position: Int): Long {
        return if (position == 0) {
            // 第一页的 ID = 基础偏移 10000 + 页面类型
            10000L + pageType
        } else {
            // 其余页面直接用位置作为 ID
            position.toLong()
        }
    }

    override fun createFragment(position: Int): Fragment {
        // Any position other than 0 or 1 gets a plain, empty Fragment.
        return when (position) {
            // pageType values outside 1 to 8, including 0, fall back to HomeFragment, the same as
            // pageType 2.
            0 -> when (pageType) {
                1 -> PromoteFragment()
                2 -> HomeFragment()
                3 -> MediaPageFragment()
                4 -> HomeSceneFragment()
                5 -> HomePromoteFragment()
                6 -> HomeFragment2()
                7 -> ContainerFragment()
                8 -> HomeNormalClockContentFragment()
                else -> HomeFragment()
            }
            1 -> AppManagerFragment().apply {
                this.fromHome = true
            }
            else -> Fragment()
        }
    }

}
