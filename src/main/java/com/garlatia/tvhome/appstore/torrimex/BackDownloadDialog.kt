package com.garlatia.tvhome.appstore.torrimex

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import com.tv.base.data.ApkDownloadInfo
import kotlinx.coroutines.cancel
import torrimex.BackDownloadManager
import torrimex.BackDownloadTask

/**
 * The background-download prompt that BackDownloadManager shows for one app at a time: it starts
 * the app's download and install ([BackDownloadRoot]), says so and closes. Closing hands on to
 * [callback], which starts the next waiting download. Shown from the application context (overlay
 * permission) it is an overlay window; Back hides it while the download goes on.
 */
class BackDownloadDialog(context: Context, val info: ApkDownloadInfo, val callback: () -> Unit) : Dialog(context) {
    val root = BackDownloadRoot(this, info)

    init {
        if (context !is Activity) {
            window?.setType(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
            )
        }
        setOnDismissListener {
            root.scope.cancel()
            BackDownloadManager.dialog = null
            callback()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(root.viewBinding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setGravity(Gravity.BOTTOM)
        root.start()
    }

    @Deprecated("Back hides the prompt; the download goes on")
    override fun onBackPressed() {
        BackDownloadTask(root, 3).run()
    }
}
