/*
 * Suspend block that collects ForeverConfig.deviceInfo into a DeviceIdFetchCollector, so each
 * device info value can start a home data request.
 */
package app.home.collectors

import com.garlatia.tvhome.data.kv.ForeverConfig
import com.garlatia.tvhome.ui.home.HomeActivity
import kotlinx.coroutines.CoroutineScope

class DeviceInfoCollector(private val activity: HomeActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 监听设备信息
        ForeverConfig.deviceInfo.collect(DeviceIdFetchCollector(activity))
    }
}
