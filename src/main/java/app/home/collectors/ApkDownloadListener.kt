/*
 * A download listener for downloadAndInstall. It always shows toasts through the given application
 * and always installs with the install flag false. It drops progress below 1%, because the caller
 * has already reported 1 before the download was queued. The success and failure callbacks and
 * toasts otherwise work like ApkDownloadCallback.
 */
package app.home.collectors

import com.garlatia.tvhome.R
import app.download.DownloadListener
import app.utils.ToastUtils
import com.garlatia.tvhome.MainApplication
import java.io.File

class ApkDownloadListener(
    val processBlock: (Int) -> Unit,
    val file: File,
    val onSuccess: () -> Unit,
    val application: MainApplication,
    val onFailure: () -> Unit
) : DownloadListener() {

    override fun onStart() {
    }

    override fun onError(throwable: Throwable) {
        onFailure()
        ToastUtils.makeToast(application, R.string.apk_download_fail, 0)
    }

    override fun onProgress(downloaded: Long, total: Long) {
        val percent = ((downloaded.toFloat() / total) * 100).toInt()
        // Truncation makes early updates 0, for example 10 of 2000 bytes, and those are not passed
        // on.
        if (percent < 1) return
        processBlock(percent)
    }

    override fun onComplete(it: File?) {
        if (it != null) {
            ApkInstaller.installApk(file.absolutePath, false)
            onSuccess()
            // Returns only when makeToast gives a non-null result; a null result falls through to
            // the failure callback and toast below.
            if (ToastUtils.makeToast(application, R.string.apk_install_start, 0) != null) return
        }
        onFailure()
        ToastUtils.makeToast(application, R.string.apk_download_fail, 0)
    }
}
