package app.file

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.google.gson.JsonObject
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
            .setDataAndType(FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file), type)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return try {
            context.startActivity(intent)
            true
        } catch (t: Throwable) {
            Log.w("FileOpenUtils", "open $file fail", t)
            false
        }
    }

    @JvmStatic
    fun openDocument(context: Context, file: File): Boolean = openFile(context, file)

    private const val APK_TYPE = "application/vnd.android.package-archive"

    /** Hands [file] to the system installer by its file:// address (before API 24); false when it does not start. */
    @JvmStatic
    fun installByFileUri(context: Context, file: File): Boolean =
        startInstaller(context, Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), APK_TYPE))

    /** Hands [file] to the system installer through the app's FileProvider; false when it does not start. */
    @JvmStatic
    fun installByContentUri(context: Context, file: File): Boolean = try {
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        startInstaller(
            context,
            Intent(Intent.ACTION_INSTALL_PACKAGE).setDataAndType(uri, APK_TYPE).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
        )
    } catch (e: IllegalArgumentException) {
        Log.w("FileOpenUtils", "no content uri for $file", e)
        false
    }

    private fun startInstaller(context: Context, intent: Intent): Boolean = try {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    } catch (t: Throwable) {
        Log.w("FileOpenUtils", "install ${intent.data} fail", t)
        false
    }

    /**
     * Opens [pkg] at the place that [jump] (the app's part of a jump descriptor) names: "action"
     * the intent action (else the app's launch activity), "className" the activity, "uri" the
     * data, and every other plain member an extra of the same name and type.
     */
    @JvmStatic
    fun jumpInto(context: Context, pkg: String, jump: JsonObject): Boolean {
        val pm = context.packageManager
        val intent = jump.text("action")?.let { Intent(it).setPackage(pkg) }
            ?: pm.getLeanbackLaunchIntentForPackage(pkg) ?: pm.getLaunchIntentForPackage(pkg) ?: Intent().setPackage(pkg)
        jump.text("className")?.let { intent.setClassName(pkg, it) }
        jump.text("uri")?.let { intent.data = Uri.parse(it) }
        for ((key, value) in jump.entrySet()) {
            if (key == "action" || key == "className" || key == "uri" || !value.isJsonPrimitive) continue
            val primitive = value.asJsonPrimitive
            when {
                primitive.isBoolean -> intent.putExtra(key, primitive.asBoolean)
                primitive.isNumber -> primitive.asNumber.let { n ->
                    if (n.toDouble() == n.toLong().toDouble()) {
                        if (n.toLong() in Int.MIN_VALUE..Int.MAX_VALUE) intent.putExtra(key, n.toInt()) else intent.putExtra(key, n.toLong())
                    } else {
                        intent.putExtra(key, n.toDouble())
                    }
                }
                else -> intent.putExtra(key, primitive.asString)
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (t: Throwable) {
            Log.w("FileOpenUtils", "jump into $pkg fail: $jump", t)
            false
        }
    }

    private fun JsonObject.text(name: String): String? =
        get(name)?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }

    @JvmStatic
    fun jumpMsj(context: Context, pkg: String, jump: JsonObject): Boolean = jumpInto(context, pkg, jump)

    @JvmStatic
    fun jumpQQMusic(context: Context, pkg: String, jump: JsonObject): Boolean = jumpInto(context, pkg, jump)

    @JvmStatic
    fun jumpMgtv(context: Context, pkg: String, jump: JsonObject): Boolean = jumpInto(context, pkg, jump)

    @JvmStatic
    fun jumpYouku(context: Context, pkg: String, jump: JsonObject): Boolean = jumpInto(context, pkg, jump)
}
