/*
 * Runs background APK downloads one at a time through a dialog. pushDownload adds to a LIFO stack
 * and enqueueDownload to a FIFO queue, and startNextDownload serves the stack before the queue. A
 * non-null dialog blocks any further start. resumePendingJump opens the finished app or replays
 * its jump data only once no other work of its origin remains.
 */
package torrimex

import android.content.ContextWrapper
import android.util.Log
import app.background.tasks.AppInstaller
import app.clean2.PermissionUtil
import app.home.InstallManager
import app.resources.AppContextHolder
import com.google.gson.JsonParser
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.R
import com.garlatia.tvhome.appstore.torrimex.BackDownloadDialog
import com.tv.base.data.ApkDownloadInfo
import app.file.FileOpenUtils
import app.utils.ToastUtils
import java.util.LinkedList
import java.util.Stack

object BackDownloadManager {
    /**
     * Served newest first. pushDownload checks only this stack for duplicates, so an item already
     * in the queue can also be pushed.
     */
    val stack = Stack<ApkDownloadInfo>()
    var fromStack = false
    val queue = LinkedList<ApkDownloadInfo>()
    /**
     * While this is set, startNextDownload returns at once, so this code never creates a second
     * dialog alongside it.
     */
    var dialog: BackDownloadDialog? = null
    var currentInfo: ApkDownloadInfo? = null

    /**
     * If dialog is still assigned when this runs, startNextDownload does nothing and
     * resumePendingJump acts on the item just shown.
     */
    val dialogCallback: () -> Unit = {
        startNextDownload()
        resumePendingJump()
    }

    fun enqueueDownload(info: ApkDownloadInfo) {
        // Duplicates are matched by equals across both collections and are dropped without a
        // toast.
        if (stack.contains(info) || queue.contains(info)) {
            return
        }
        queue.offer(info)
        if (dialog != null) {
            ToastUtils.showToast(AppContextHolder.getApplication(), R.string.bg_download_apk_toast_enqueue, 0)
        }
        // start
        startNextDownload()
    }

    fun resumePendingJump() {
        currentInfo?.let { ci ->
            if (!ci.open) {
                return
            }
            // Stack items wait until the stack is empty. Then non-blank jumpData JSON goes to
            // handleAppJump, otherwise the package is opened.
            if (fromStack) {
                if (!stack.isEmpty()) {
                    return
                }
                val json = currentInfo?.jumpData
                Log.i(null, "handleAppJump: PACKAGE_ADDED: $json", null)
                if (json != null && !json.isBlank()) {
                    val jumpArgs = JsonParser().parse(json).asJsonObject
                    AppInstaller.handleAppJump(
                        AppContextHolder.getApplication(), jumpArgs,
                        currentInfo?.apkInfo
                    )
                } else {
                    currentInfo?.pkgName()?.let {
                        FileOpenUtils.openApp(AppContextHolder.getApplication(), it, 6)
                    }
                }
            } else {
                // Queue items open the app only when the stack and the queue are both empty, so
                // only the last of a batch opens.
                if (!stack.isEmpty() || !queue.isEmpty()) {
                    return
                }
                currentInfo?.pkgName()?.let {
                    FileOpenUtils.openApp(AppContextHolder.getApplication(), it, 6)
                }
            }
        }
    }

    fun pushDownload(info: ApkDownloadInfo) {
        if (stack.contains(info)) {
            return
        }
        stack.push(info)
        if (dialog != null) {
            ToastUtils.showToast(AppContextHolder.getApplication(), R.string.bg_download_apk_toast_enqueue, 0)
        }
        startNextDownload()
    }

    fun startNextDownload() {
        if (dialog != null) {
            return
        }
        // Example: stack [A] and queue [B, C] give A with fromStack true, then B and C in order
        // with fromStack false.
        currentInfo = if (!stack.isEmpty()) {
            fromStack = true
            stack.pop()
        } else if (!queue.isEmpty()) {
            fromStack = false
            queue.poll()
        } else {
            fromStack = false
            Log.i("BackDownloadManager", "no need download apk", null)
            null
        }
        currentInfo?.let { info ->
            if (InstallManager.isInstalled(AppContextHolder.getApplication(), info.pkgName())) {
                Log.i("BackDownloadManager", "app installed next", null)
                resumePendingJump()
                startNextDownload()
                return
            }
            // With a blank appPath the item is already removed, no dialog appears and nothing here
            // starts the next item.
            if (!info.appPath().isNullOrBlank()) {
                // 已存在本地app信息，不需要重新获取
                Log.i("BackDownloadManager", "not need fetch app detail", null)
                val hasDialogPermission = PermissionUtil.canDrawOverlays(AppContextHolder.getApplication())
                Log.i("BackDownloadManager", "hasDialogPermission:$hasDialogPermission", null)
                val context: ContextWrapper? =
                    if (hasDialogPermission) AppContextHolder.getApplication() else MainApplication.currentActivity
                dialog = if (context != null) {
                    BackDownloadDialog(context, info, dialogCallback)
                } else {
                    null
                }
                dialog?.show()
            }
        }

    }
}
