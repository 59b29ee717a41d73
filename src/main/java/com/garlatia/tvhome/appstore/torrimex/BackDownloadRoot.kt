package com.garlatia.tvhome.appstore.torrimex

import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.cache.CacheConfigHolder
import app.databinding.BackDownloadBinding
import app.home.collectors.ApkInstaller
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.model.IDownApk
import com.tv.base.data.ApkDownloadInfo
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import torrimex.BackDownloadTask
import torrimex.DownloadPromptCoroutine

/**
 * The content of a [BackDownloadDialog] ([activity]) for [appInfo]: shows the app's name and the
 * hint, slides in, and runs the download. Its start is told by DownloadPromptCoroutine, a failure
 * resets it after a second, and an apk already on disk is installed at once and closes it.
 */
class BackDownloadRoot(val activity: BackDownloadDialog, val appInfo: ApkDownloadInfo?) {
    val viewBinding: ViewBinding = BackDownloadBinding.inflate(LayoutInflater.from(activity.context), null, false)
    val scope = MainScope()

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewBinding> binding(): T = viewBinding as T

    private val apk = object : IDownApk {
        override fun downApkUrl(): String? = appInfo?.appPath()
        override fun downApkMd5(): String? = appInfo?.appMd5()
        override fun downApkSize(): Long = appInfo?.apkInfo?.fileSize ?: -1L
    }

    fun start() {
        val binding = binding<BackDownloadBinding>()
        binding.titleText.text = appInfo?.appName()
        binding.hintView.setText(R.string.bg_download_tip)
        (binding.loadingView.background as? AnimationDrawable)?.start()
        binding.root.post(BackDownloadTask(this, 1))
        ApkInstaller.downloadApk(
            apk,
            {},
            { binding.root.post(BackDownloadTask(this, 0)) },
            { binding.root.postDelayed(BackDownloadTask(this, 5), 1000L) },
            { if (it == null) "" else CacheConfigHolder.mApkFileCacheConfigure.getPath(it.cacheDir) },
            { scope.launch { DownloadPromptCoroutine(this@BackDownloadRoot) } },
            true,
            false
        )
    }

    fun dismiss() = activity.dismiss()

    /** Ends the prompt: the loading animation stops and the dialog closes. */
    fun reset() {
        (binding<BackDownloadBinding>().loadingView.background as? AnimationDrawable)?.stop()
        dismiss()
    }
}
