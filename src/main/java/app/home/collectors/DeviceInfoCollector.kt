package app.home.collectors

import com.garlatia.tvhome.data.kv.ForeverConfig
import com.garlatia.tvhome.ui.home.HomeActivity
import kotlinx.coroutines.CoroutineScope

class DeviceInfoCollector(private val activity: HomeActivity) {
    /**
     * Each deviceInfo emission may reload home data via DeviceIdFetchCollector.
     */
    suspend operator fun CoroutineScope.invoke() {
        // 监听设备信息
        ForeverConfig.deviceInfo.collect(DeviceIdFetchCollector(activity))
    }
}
