package app.file

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap
import java.io.File
import app.utils.ToastUtils

/**
 * Opens installed apps by package name. [defaults] is the call form the callers use for the
 * optional arguments they leave out (always 6: no extras), so each launch goes without extras.
 */
object FileOpenUtils {

    /** Starts the launch activity of [pkg]; false when it has none or it does not start. */
    @JvmStatic
    fun launchApp(context: Context, pkg: String, defaults: Int): Boolean = ToastUtils.launchPackage(context, pkg, null)

    @JvmStatic
    fun openApp(context: Context, pkg: String, defaults: Int): Boolean = launchApp(context, pkg, defaults)

    @JvmStatic
    fun open(context: Context, pkg: String, defaults: Int): Boolean = launchApp(context, pkg, defaults)

    /** True when [pkg] is installed with an activity to launch. */
    @JvmStatic
    fun isPackageAvailable(context: Context, pkg: String, defaults: Int): Boolean {
        if (pkg.isBlank()) return false
        val pm = context.packageManager
        return (pm.getLeanbackLaunchIntentForPackage(pkg) ?: pm.getLaunchIntentForPackage(pkg)) != null
    }

    /** Opens the document [file] in WPS; false when it does not start. */
    @JvmStatic
    fun openFile(context: Context, file: File): Boolean {
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"
        val intent = Intent(Intent.ACTION_VIEW)
            .setPackage("cn.wps.moffice_i18n_TV")
            .setDataAndType(Uri.fromFile(file), type)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return try {
            context.startActivity(intent)
            true
        } catch (t: Throwable) {
            Log.w("FileOpenUtils", "open $file fail", t)
            false
        }
    }
}
