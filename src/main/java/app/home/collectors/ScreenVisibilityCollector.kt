/*
 * Shows or hides the owner's last view for each home info value. Unlike the activity collector, it
 * hides the view when the value is null.
 */
package app.home.collectors

import app.support2.FloatFormatter
import com.garlatia.tvhome.ui.home.HomeInfo
import kotlinx.coroutines.flow.FlowCollector

class ScreenVisibilityCollector(private val owner: BaseHomeFragment<*, *>) : FlowCollector<HomeInfo?> {
    override suspend fun emit(value: HomeInfo?) {
        val isShowScreen = value?.isShowScreen == true
        // 视图不为空时才更新
        owner.lastView?.let { FloatFormatter.show(it, isShowScreen) }
    }
}
