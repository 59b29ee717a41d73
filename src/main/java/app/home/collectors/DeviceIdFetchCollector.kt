/*
 * Ignores the emitted string and checks the stored device ID. Only when that ID is non-empty does
 * it stamp lastLoadTime and launch a home data request.
 */
package app.home.collectors

import app.request.launchRequest
import com.garlatia.tvhome.data.kv.ForeverConfig
import com.garlatia.tvhome.ui.home.HomeActivity
import kotlinx.coroutines.flow.FlowCollector

class DeviceIdFetchCollector(private val activity: HomeActivity) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        val viewModel = activity.viewModel
        val sn = ForeverConfig.deviceId
        if (!sn.isNullOrEmpty()){
            viewModel.lastLoadTime = System.currentTimeMillis()
            viewModel.launchRequest(
                true,
                block = HomeDataLoader(viewModel),
                onDataLoad = TvLoadLogger(true, viewModel)
            )
        }
    }
}
