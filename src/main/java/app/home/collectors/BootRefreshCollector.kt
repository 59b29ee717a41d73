/*
 * Handles boot flag values for the home activity. When isActive is set, one value is swallowed and
 * the flag is cleared. Otherwise a true value runs boot handling, a home data request if a device
 * ID is stored, data loading and any pending notice.
 */
package app.home.collectors

import notice.NoticeManager
import app.request.launchRequest
import com.garlatia.tvhome.data.kv.ForeverConfig
import com.garlatia.tvhome.ui.home.HomeActivity
import kotlinx.coroutines.flow.FlowCollector

class BootRefreshCollector(private val activity: HomeActivity) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // 标志已置位时，清除后直接返回
        if (activity.isActive) {
            // Because the flag is cleared here, only the one value that arrives after isActive is
            // set gets skipped, whether that value is true or false.
            activity.isActive = false
            return
        }

        // 仅在布尔值为 true 时触发业务逻辑
        if (value) {
            // 1. 首页业务激活
            activity.handleBootIn()

            // 2. 加载数据
            val viewModel = activity.viewModel
            // 设备 ID 非空时才加载
            val sn = ForeverConfig.deviceId
            if (!sn.isNullOrEmpty()) {
                viewModel.launchRequest(
                    true,
                    block = HomeDataLoader(viewModel),
                    onDataLoad = TvLoadLogger(false, viewModel)
                )
            }

            // 3. 开始加载数据
            activity.startDataLoad()

            // 4. 公告处理
            if (NoticeManager.hasNotice) {
                NoticeManager.showNotice()
            }
        }
    }
}
