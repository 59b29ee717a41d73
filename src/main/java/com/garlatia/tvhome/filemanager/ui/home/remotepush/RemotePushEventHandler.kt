/*
 * Implements one two-argument callback that chooses its job by `kind`. Kind 0 opens a clicked
 * pushed file according to the category of its file name. Kind 1 hands the click to
 * `RemotePushItemTask` in the fragment's lifecycle scope. Every other kind acts as a dialog key
 * handler: on back-key release it closes the dialog and cancels a countdown timer held in a shared
 * `Ref.ObjectRef`, the same kind of ref that `RemotePushCallback`'s countdown branch fills. Kinds
 * 0 and 1 return `Unit`, and the key branch returns whether it handled the event.
 */
package com.garlatia.tvhome.filemanager.ui.home.remotepush

import com.garlatia.tvhome.R
import adapter.ItemViewHolder
import android.app.Dialog
import android.os.CountDownTimer
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.resources.AppContextHolder as AppHolder
import app.file.FileOpenUtils as LaunchUtils
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.filemanager.ui.home.fragment.IntentConfigurer as FileIntentBuilder
import app.utils.ToastUtils as ContextExt
import filetype.DocumentTypes
import file.browse.FileCategories
import kotlinx.coroutines.launch
import app.home.InstallManager as PackageUtils
import app.background.tasks.ActionLambda2 as IntentBuilder
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Two-argument callback whose behaviour is selected by [kind]; [target] is the value
 * captured for that behaviour.
 */
class RemotePushEventHandler(
    val kind: Int,
    val target: Any?
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Starts false, so every key other than a back release is reported as not handled.
        var handled = false
        val captured = target
        return when (kind) {
            0 -> {
                // Opens the clicked pushed file according to its type
                val holder = p1 as ItemViewHolder
                val view = p2 as View
                val context = view.context
                val record = holder.model as RemotePushFileRecord
                val fragment: Fragment = captured as RemotePushFragment
                // Checks the disk at click time rather than the record's `exist` flag, so a file
                // deleted after the row was bound still gets the missing-file toast.
                if (!File(record.path).exists()) {
                    val string = fragment.getString(R.string.push_file_missing)
                    ContextExt.showToast(context, string, 0)
                } else {
                    // The category comes only from the file name and is compared by its name
                    // string.
                    val type = FileCategories.findByFileName(record.path).name
                    if (type == "apk") {
                        PackageUtils.installWithDefaults(0, 12, AppHolder.getApplication(), record.path)
                    } else if (type == "picture") {
                        // A failure to open a picture is only logged, and the user sees no toast.
                        try {
                            ContextExt.startActivitySafely(context, FileIntentBuilder(context, record, 1))
                        } catch (e: Throwable) {
                            Log.w("ContextExt", "startActivityByType", e)
                        }
                    } else if (type == "video") {
                        val path = record.path
                        val packageName = AppHolder.getApplication().packageName
                        // This is a plain case-sensitive substring check. Any path containing the
                        // app's own package name is refused with the unsupported toast.
                        if (path.contains(packageName, false)) {
                            ContextExt.showToastRes(AppHolder.getApplication(), R.string.tip_unsupported_type, 0)
                        } else {
                            // A false return means no activity was started, and then the fixed
                            // toast is shown.
                            if (!ContextExt.startActivitySafely(AppHolder.getApplication(), IntentBuilder(9, record))) {
                                ContextExt.showToast(
                                    AppHolder.getApplication(),
                                    "\u6682\u4e0d\u652f\u6301\u6253\u5f00\uff0c\u8bf7\u524d\u5f80\u5e94\u7528\u4e2d\u5fc3\u4e0b\u8f7d\u64ad\u653e\u5668",
                                    0
                                )
                            }
                        }
                    } else if (type in DocumentTypes.TYPES) {
                        val path = record.path
                        val packageName = AppHolder.getApplication().packageName
                        // Documents get the same package-name refusal as videos.
                        if (path.contains(packageName, false)) {
                            ContextExt.showToastRes(AppHolder.getApplication(), R.string.tip_unsupported_type, 0)
                        } else {
                            val application: MainApplication = AppHolder.getApplication()
                            // Documents are opened only when this specific package is installed.
                            // Otherwise the user gets a toast.
                            if (PackageUtils.isInstalled(application, "cn.wps.moffice_i18n_TV")) {
                                LaunchUtils.openDocument(application, File(record.path))
                            } else {
                                ContextExt.showToast(
                                    AppHolder.getApplication(),
                                    "\u6682\u4e0d\u652f\u6301\u6253\u5f00\u6587\u6863\uff0c\u8bf7\u524d\u5f80\u5e94\u7528\u4e2d\u5fc3\u4e0b\u8f7dWPS",
                                    0
                                )
                            }
                        }
                    } else {
                        // Any category not matched above is treated as unsupported.
                        ContextExt.showToastRes(AppHolder.getApplication(), R.string.tip_unsupported_type, 0)
                    }
                }
                Unit
            }
            1 -> {
                val holder = p1 as ItemViewHolder
                val view = p2 as View
                val fragment = captured as RemotePushFragment
                // Because the task runs in the fragment's `lifecycleScope`, it is cancelled when
                // the fragment's lifecycle is destroyed.
                fragment.lifecycleScope.launch(block = RemotePushItemTask(holder, fragment, view))
                Unit
            }
            else -> {
                // Back key release closes the dialog and stops its countdown
                val dialog = p1 as Dialog
                val event = p2 as KeyEvent
                // Only the release of the back key acts. The press itself, and every other key,
                // returns false.
                if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    dialog.dismiss()
                    // The ref may still be empty, and then `?.cancel()` does nothing while the
                    // dialog is still dismissed.
                    val element = (captured as Ref.ObjectRef<*>).element as CountDownTimer?
                    element?.cancel()
                    handled = true
                }
                handled
            }
        }
    }
}
