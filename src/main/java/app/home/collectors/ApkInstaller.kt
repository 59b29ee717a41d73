/*
 * Gets APKs onto the device and checks whether jump targets need installing. downloadApk and
 * downloadAndInstall follow the same path. They build a cache item from the URL and MD5 and derive
 * a file path from it. An empty path fails at once, and an existing file is installed straight
 * away. Otherwise they report 1% and queue a download whose listener installs when it completes.
 * downloadUpdate wraps downloadApk for update info, and checkInstallState flags installed packages
 * that are outdated or fail the channel check.
 */
package app.home.collectors

import com.garlatia.tvhome.R
import android.content.Context
import android.text.TextUtils
import app.cache.CacheConfigHolder
import app.download.CacheItem
import app.download.DownloadManager
import app.home.InstallManager
import app.background.tasks.AppInstaller as JsonUtils
import app.resources.AppContextHolder
import app.utils.ToastUtils
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.data.model.IDownApk
import com.garlatia.tvhome.data.model.UpdateInfo
import com.garlatia.tvhome.ui.home.PromoteInfo
import java.io.File

object ApkInstaller {

    /**
     * Exposes the object itself as a static field for Java callers.
     */
    @JvmField
    val instance: ApkInstaller = this

    /**
     * One shared AppBean built from fixed values; every reader gets the same instance.
     */
    @JvmField
    val removeBean = AppBean(null, "", "remove", "", 0, 0L, 0L, false, false, false)

    fun downloadApk(
        apk: IDownApk,
        processBlock: (Int) -> Unit,
        onSuccess: () -> Unit,
        onFailure: () -> Unit,
        cachePathOf: (CacheItem?) -> String,
        onStart: () -> Unit,
        showToast: Boolean,
        install: Boolean
    ) {
        AppContextHolder.getContext()

        // A missing URL or MD5 becomes an empty string; createCacheItem may still return null,
        // which is handled after the path check.
        val url = apk.downApkUrl() ?: ""
        val md5 = apk.downApkMd5() ?: ""
        val cacheItem: CacheItem? = ToastUtils.createCacheItem(url, md5)

        // The caller turns the cache item into a file path. An empty path means failure before any
        // file check or download.
        val str = cachePathOf(cacheItem)
        if (TextUtils.isEmpty(str)) {
            onFailure()
            showToastIfNeeded(R.string.apk_download_fail, showToast)
            return
        }
        val file = File(str)
        // An already cached file is installed at once and counts as success; no download is
        // queued.
        if (file.exists()) {
            installApk(file.absolutePath, install)
            onSuccess()
            showToastIfNeeded(R.string.apk_install_start, showToast)
            return
        }
        // Reached only with a non-empty path and no file on disk; without a cache item there is no
        // directory or file name to download into.
        if (cacheItem == null) {
            onFailure()
            showToastIfNeeded(R.string.apk_download_fail, showToast)
            return
        }
        // Reports 1% right away so progress shows before the first real update; onStart runs after
        // that.
        processBlock(1)
        onStart()
        AppContextHolder.getContext()
        // The listener installs to the same absolute path that was checked above, so a finished
        // download is found by the exists check next time.
        DownloadManager.getInstance().enqueue(
            apk.downApkUrl(),
            cacheItem.cacheDir,
            cacheItem.fileName,
            apk.downApkSize(),
            file.absolutePath,
            ApkDownloadCallback(
                processBlock,
                file,
                install,
                onSuccess,
                showToast,
                onFailure
            )
        )
    }

    // Returns 1 when the app is installed but outdated or its channel isn't accepted, else 0
    fun checkInstallState(jumpType: Int, jsonVaule: JsonElement?): Int {
        // Stays 0 for any jump type other than 1 and for packages that are not installed.
        var state = 0
        if (1 == jumpType) {
            val context: Context = AppContextHolder.getContext()
            val packageName = JsonUtils.getJsonString("packageName", jsonVaule)
            if (InstallManager.isInstalled(context, packageName)) {
                var currentVersionCode = -1
                // If package info can't be read, the version stays -1, so any required version of
                // 0 or more marks the app outdated.
                try {
                    currentVersionCode = context.packageManager.getPackageInfo(packageName, 0).versionCode
                } catch (th: Throwable) {
                }
                // For example, installed version 5 against a required 7 gives 1; version 7 against
                // 7 gives 1 only when the channel check fails.
                if (currentVersionCode < JsonUtils.getVersionCode(jsonVaule) || !JsonUtils.isAppChannelOk(packageName)) {
                    state = 1
                }
            }
        }
        return state
    }

    fun checkPromoteState(app: PromoteInfo): Int {
        val jumpValue = app.getJumpValue()
        return checkInstallState(app.getJumpType(), jumpValue)
    }

    fun showToastIfNeeded(resId: Int, showToast: Boolean) {
        if (showToast) {
            ToastUtils.showToast(AppContextHolder.getContext(), resId)
        }
    }

    fun downloadUpdate(
        downApk: UpdateInfo,
        processBlock: (Int) -> Unit,
        startInstall: () -> Unit,
        downloadFail: () -> Unit
    ) {
        // Toasts on and install flag false; the path comes from the APK cache configuration for
        // the item's directory, and a null item maps to "" and fails at once.
        downloadApk(
            downApk,
            processBlock,
            startInstall,
            downloadFail,
            { cacheItem ->
                if (cacheItem == null) "" else CacheConfigHolder.mApkFileCacheConfigure.getPath(cacheItem.cacheDir)
            },
            { },
            true,
            false
        )
    }

    /**
     * true selects installWithDefaults mode 0 and false selects mode 1; the other arguments are
     * the same for both.
     */
    fun installApk(filePath: String, with: Boolean) {
        if (with) {
            InstallManager.installWithDefaults(0, 8, AppContextHolder.getContext(), filePath)
        } else {
            InstallManager.installWithDefaults(1, 8, AppContextHolder.getContext(), filePath)
        }
    }

    /**
     * Same flow as downloadApk, but the URL, MD5 and optional size come from the JSON jump value,
     * toasts are always shown and ApkDownloadListener handles completion.
     */
    fun downloadAndInstall(
        jumpValue: JsonElement,
        processBlock: (Int) -> Unit,
        startInstall: () -> Unit,
        downloadFail: () -> Unit
    ) {
        val application = AppContextHolder.getContext()
        val cacheItem: CacheItem? = ToastUtils.createCacheItem(
            JsonUtils.getJsonString("apkUrl", jumpValue),
            JsonUtils.getJsonString("fileMd5", jumpValue)
        )
        // A null cache item yields an empty path, so the empty check below turns it into a
        // failure.
        val path = if (cacheItem == null) {
            ""
        } else {
            CacheConfigHolder.mApkFileCacheConfigure.getPath(cacheItem.cacheDir)
        }
        if (TextUtils.isEmpty(path)) {
            downloadFail()
            ToastUtils.showToast(application, R.string.apk_download_fail)
            return
        }

        val file = File(path)
        if (file.exists()) {
            installApk(file.absolutePath, false)
            startInstall()
            ToastUtils.showToast(application, R.string.apk_install_start)
            return
        }
        if (cacheItem == null) {
            downloadFail()
            ToastUtils.showToast(application, R.string.apk_download_fail)
            return
        }
        processBlock(1)
        AppContextHolder.getContext()
        val downloadManager = DownloadManager.getInstance()
        // The URL is read from the JSON again rather than reused from the cache item.
        val apkUrl = JsonUtils.getJsonString("apkUrl", jumpValue)
        val cacheDir = cacheItem.cacheDir
        val fileName = cacheItem.fileName
        // Stays -1 when fileSize is absent, the value isn't an object or the field can't be read
        // as a long; {"fileSize": 1048576} gives 1048576.
        var fileSize = -1L
        try {
            if (jumpValue.isJsonObject) {
                val element = (jumpValue as JsonObject).get("fileSize")
                if (element != null) {
                    fileSize = element.asLong
                }
            }
        } catch (th: Throwable) {
        }
        downloadManager.enqueue(
            apkUrl,
            cacheDir,
            fileName,
            fileSize,
            file.absolutePath,
            ApkDownloadListener(processBlock, file, startInstall, application, downloadFail)
        )
    }
}
