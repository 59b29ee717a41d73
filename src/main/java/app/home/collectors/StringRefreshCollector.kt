/*
 * Collector for string flows whose values only signal the activity to redraw its background.
 */
package app.home.collectors

import com.garlatia.tvhome.ui.home.HomeActivity
import kotlinx.coroutines.flow.FlowCollector

class StringRefreshCollector(private val activity: HomeActivity) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // 观察到任何变化，直接调用背景更新
        activity.updateBackground()
    }
}
