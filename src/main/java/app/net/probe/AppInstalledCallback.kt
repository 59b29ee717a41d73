package app.net.probe

import android.util.Log
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.data.model.UploadAppInfo
import com.garlatia.tvhome.data.network.AppNetwork

/** Uploads the installed apps (package and version code) to the server; a failure is logged. */
suspend fun appInstalledCb(apps: List<AppBean>) {
    try {
        AppNetwork.uploadApps(apps.map { UploadAppInfo(it.pkgName, it.verCode) })
    } catch (e: Throwable) {
        Log.w("NetworkStartupTask", "upload apps", e)
    }
}
