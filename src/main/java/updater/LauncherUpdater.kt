package updater

import android.util.Log
import app.cache.CacheConfigHolder
import app.feedback.UpdateListener
import app.home.collectors.ApkInstaller
import com.garlatia.tvhome.update.model.LauncherUpdateInfo

/**
 * The launcher's own update: downloads the offered APK into the APK cache through the app's
 * download queue and hands it to the installer, as app updates are.
 */
class LauncherUpdater : UpdateListener {

    override fun confirm(info: LauncherUpdateInfo) = startUpdate(info, false)

    override fun cancel() {
        Log.i("LauncherUpdater", "update declined")
    }

    /** [silent]: no toast tells of a failed or finished download. */
    fun startUpdate(info: LauncherUpdateInfo, silent: Boolean) {
        ApkInstaller.downloadApk(
            info,
            { },
            { Log.i("LauncherUpdater", "installing " + info.versionName) },
            { Log.w("LauncherUpdater", "download failed: " + info.apkUrl) },
            { cacheItem -> if (cacheItem == null) "" else CacheConfigHolder.mApkFileCacheConfigure.getPath(cacheItem.cacheDir) },
            { },
            !silent,
            false
        )
    }
}
