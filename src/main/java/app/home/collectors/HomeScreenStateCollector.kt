/*
 * Applies each home info value to the activity. A null value counts as showing the screen.
 * isShowScreen gates page switching, the home fragment's view visibility and ViewPager swiping.
 * Once the activity is initialized, it also closes a settings screen on top and refreshes the
 * pages.
 */
package app.home.collectors

import app.support2.FloatFormatter
import app.databinding.HomeBaseBinding
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.set.MainSettingActivity
import com.garlatia.tvhome.ui.home.HomeActivity
import com.garlatia.tvhome.ui.home.HomeInfo
import kotlinx.coroutines.flow.FlowCollector

class HomeScreenStateCollector(
    private val activity: HomeActivity
) : FlowCollector<HomeInfo?> {

    override suspend fun emit(value: HomeInfo?) {
        // 1. 安全获取 isShowScreen，默认为 true
        val isShowScreen = value?.isShowScreen ?: true

        // 2. 更新页面切换开关
        activity.allowPageSwitch = isShowScreen

        // 3. 更新首页可见度 (FloatFormatter.show)
        activity.getHomeFragment()?.let { homeFragment ->
            homeFragment.lastView?.let { FloatFormatter.show(it, isShowScreen) }
        }

        // 4. 更新 ViewPager 滚动开关
        (activity.binding as HomeBaseBinding).viewPager.isUserInputEnabled = isShowScreen

        // 5. 处理逻辑分支
        if (activity.hasInitialized) {
            // 找到当前栈顶的 Activity
            val currentTopActivity = MainApplication.currentActivity
                .takeIf { it is MainSettingActivity }
            
            // 如果当前是设置页，先关闭
            currentTopActivity?.finish()
            // 刷新页面
            HomeActivity.refreshPages(activity)
        }
    }
}
