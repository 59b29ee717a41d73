/*
 * Null values do nothing. For each restart info, a RefreshServiceManager is created whose first
 * callback stops and then starts the info's service, and the info is logged with its restart time
 * formatted.
 */
package app.home.collectors

import android.util.Log
import com.garlatia.tvhome.data.model.RestartInfo
import com.garlatia.tvhome.service.RefreshServiceManager
import com.garlatia.tvhome.ui.home.HomeActivity
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector

class RestartInfoHandler(private val activity: HomeActivity) : FlowCollector<RestartInfo?> {

    override suspend fun emit(value: RestartInfo?) {
        value?.let { info ->
            val restartServices = {
                info.stopService(activity)
                info.startService(activity)
            }
            val onConnected = {}
            val onFailed = {}
            RefreshServiceManager(activity, {
                onConnected()
                restartServices()
            }, {
                onFailed()
            })
            SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()
            ).apply {
                // restartTime is multiplied by 1000 because it is treated as seconds, so a value
                // of 60 formats as one minute past the epoch.
                Log.i("HomeActivity", "Fetched restart info: $info ," + format(info.restartTime * 1000), null)
            }
        }
    }
}
