/*
 * Reports download progress as a whole percent. On completion it installs the APK, runs the
 * success callback and optionally shows a "started" toast. An error, or a completion with no file,
 * runs the failure callback and optionally shows a failure toast. The install and showToast flags
 * come from the caller of ApkInstaller.downloadApk.
 */
package app.home.collectors

import com.garlatia.tvhome.R
import app.download.DownloadListener
import java.io.File

class ApkDownloadCallback(
    val processBlock: (Int) -> Unit,
    val file: File,
    val install: Boolean,
    val onSuccess: () -> Unit,
    val showToast: Boolean,
    val onFailure: () -> Unit
) : DownloadListener() {

    override fun onStart() {
    }

    override fun onError(throwable: Throwable) {
        onFailure()
        ApkInstaller.showToastIfNeeded(R.string.apk_download_fail, showToast)
    }

    override fun onProgress(downloaded: Long, total: Long) {
        // Integer percent, truncated: 512 of 2048 bytes gives 25, and 1023 of 2048 gives 49.
        val percent = ((downloaded.toFloat() / total) * 100).toInt()
        processBlock(percent)
    }

    override fun onComplete(it: File?) {
        if (it != null) {
            // Installs from the constructor's file path, not from the file passed in; the install
            // flag picks the mode in ApkInstaller.installApk.
            ApkInstaller.installApk(file.absolutePath, install)
            onSuccess()
            ApkInstaller.showToastIfNeeded(R.string.apk_install_start, showToast)
        } else {
            onFailure()
            ApkInstaller.showToastIfNeeded(R.string.apk_download_fail, showToast)
        }
    }
}
