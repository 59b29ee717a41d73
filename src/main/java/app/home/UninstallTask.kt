/*
 * Removes pkgName. When skipIfInstalled is true, a silent uninstall is tried first and ends the
 * task on success. Otherwise the system delete screen is started in a new task, since context need
 * not be an Activity, and any throw is logged rather than rethrown.
 */
package app.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import app.utils.ToastUtils

class UninstallTask(
    private val skipIfInstalled: Boolean,
    private val context: Context,
    private val pkgName: String
) {
    suspend fun invokeSuspend() {
        if (skipIfInstalled && ToastUtils.trySilentUninstall(context, pkgName)) return
        try {
            val intent = Intent("android.intent.action.DELETE")
            intent.addCategory("android.intent.category.DEFAULT")
            intent.data = Uri.parse("package:$pkgName")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (th: Throwable) {
            Log.w("InstallManager", Unit.toString(), th)
        }
    }
}
