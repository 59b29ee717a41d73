package registry

import com.garlatia.tvhome.data.kv.KvStore
import com.garlatia.tvhome.screensaver.model.ScreensaverInfo
import com.google.gson.Gson

/**
 * The screensaver that the server set for this box (fetched by the start-up step
 * NetworkStartupTask 2); [refresh] keeps it in the "screensaver" store.
 */
object DeviceRegistry {
    private val kv = KvStore("screensaver")

    var screensaverInfo: ScreensaverInfo? = null

    fun refresh() {
        kv.putString("screensaver_info", screensaverInfo?.let { Gson().toJson(it) })
    }
}
