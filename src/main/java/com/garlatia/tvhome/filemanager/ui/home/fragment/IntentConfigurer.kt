/*
 * Serves as an apply block for a new Intent. Kind 0 targets the file browser with the device as an
 * extra. Any other kind targets the picture viewer with a one-item picture list and the file path.
 * The data must match the kind, because it is cast without a check.
 */
package com.garlatia.tvhome.filemanager.ui.home.fragment

import android.content.Context
import android.content.Intent
import com.garlatia.tvhome.filemanager.model.DeviceInfo
import com.garlatia.tvhome.filemanager.ui.file.FileBrowserActivity
import com.garlatia.tvhome.filemanager.ui.home.remotepush.RemotePushFileRecord
import com.garlatia.tvhome.filemanager.ui.picture.ShowPictureActivity

/**
 * Fills an intent that opens a device in the file browser (kind 0)
 * or shows a pushed picture (any other kind).
 */
class IntentConfigurer(
    val context: Context,
    val data: Any,
    val kind: Int
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        when (kind) {
            0 -> {
                intent.apply {
                    setClass(context, FileBrowserActivity::class.java)
                    // A value that is not a DeviceInfo throws ClassCastException here.
                    val it = this@IntentConfigurer.data as DeviceInfo
                    putExtra("device_info", it)
                }
            }

            else -> {
                intent.apply {
                    setClass(context, ShowPictureActivity::class.java)
                    val it = this@IntentConfigurer.data as RemotePushFileRecord
                    // The list holds only the pushed file, so the viewer gets that single picture.
                    putStringArrayListExtra("pictures", arrayListOf(it.path))
                    putExtra("path", it.path)
                }


            }
        }
    }
}
