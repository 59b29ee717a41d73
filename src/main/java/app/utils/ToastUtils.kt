package app.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import android.net.Uri
import app.download.CacheItem
import app.file.FileOpenUtils
import app.resources.AppContextHolder
import com.google.gson.JsonObject
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

/**
 * Toasts, shown on the main thread whatever thread asks, and the launches that go with them:
 * a package, an activity, an action or an intent built by the caller, each reporting whether it
 * started.
 */
object ToastUtils {

    @JvmStatic
    fun showToast(context: Context, text: CharSequence, duration: Int) {
        val appContext = context.applicationContext ?: context
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, duration).show()
        } else {
            Handler(Looper.getMainLooper()).post { Toast.makeText(appContext, text, duration).show() }
        }
    }

    @JvmStatic
    fun showToast(context: Context, text: CharSequence) = showToast(context, text, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showToast(context: Context, resId: Int, duration: Int) = showToast(context, context.getString(resId), duration)

    @JvmStatic
    fun showToast(context: Context, resId: Int) = showToast(context, resId, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showToastRes(context: Context, resId: Int, duration: Int = Toast.LENGTH_SHORT) = showToast(context, resId, duration)

    @JvmStatic
    fun showToastText(context: Context, text: CharSequence, duration: Int) = showToast(context, text, duration)

    @JvmStatic
    fun showToastWithDuration(context: Context, text: CharSequence, duration: Int) = showToast(context, text, duration)

    @JvmStatic
    fun showTextToast(context: Context, text: CharSequence, duration: Int) = showToast(context, text, duration)

    @JvmStatic
    fun showText(context: Context, text: CharSequence, duration: Int) = showToast(context, text, duration)

    @JvmStatic
    fun showRes(context: Context, resId: Int, duration: Int) = showToast(context, resId, duration)

    @JvmStatic
    fun show(context: Context, text: CharSequence, duration: Int) = showToast(context, text, duration)

    @JvmStatic
    fun show(context: Context, resId: Int, duration: Int = Toast.LENGTH_SHORT) = showToast(context, resId, duration)

    @JvmStatic
    fun makeToast(context: Context, resId: Int, duration: Int) = showToast(context, resId, duration)

    /** Starts the intent that [init] fills in; false when no activity takes it. */
    @JvmStatic
    fun startActivitySafely(context: Context?, init: (Intent) -> Unit): Boolean =
        start(context ?: AppContextHolder.getApplication(), Intent().also(init))

    private fun start(context: Context, intent: Intent): Boolean {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            Log.w("ToastUtils", "startActivity $intent", e)
            false
        }
    }

    /** A [size] x [size] QR code of [text], black on white. */
    @JvmStatic
    fun createQrCode(size: Int, text: String): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.MARGIN to 1))
        val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }

    @JvmStatic
    fun startActivityWith(context: Context, init: (Intent) -> Unit): Boolean = startActivitySafely(context, init)

    /** Opens the launch activity of [pkg], with [extras] when given; false when it has none. */
    @JvmStatic
    fun launchPackage(context: Context, pkg: String, extras: Bundle?): Boolean {
        if (pkg.isBlank()) return false
        val pm = context.packageManager
        val intent = pm.getLeanbackLaunchIntentForPackage(pkg) ?: pm.getLaunchIntentForPackage(pkg) ?: return false
        extras?.let(intent::putExtras)
        return start(context, intent)
    }

    @JvmStatic
    fun launchActivity(context: Context, pkg: String, className: String): Boolean =
        startActivitySafely(context) { it.component = ComponentName(pkg, className) }

    @JvmStatic
    fun launchAction(context: Context, action: String, component: ComponentName?): Boolean =
        startActivitySafely(context) { it.action = action; it.component = component }

    /** Installs the package file with the system's package manager command; true when it succeeded. */
    @JvmStatic
    fun trySilentInstall(context: Context, path: String): Boolean = runPm("install", "-r", path)

    /** Removes [pkg] with the system's package manager command; true when it succeeded. */
    @JvmStatic
    fun trySilentUninstall(context: Context, pkg: String): Boolean = runPm("uninstall", pkg)

    /**
     * Where the file at [url] goes in the APK cache: named by its [md5] when the server gives one,
     * else by the MD5 of the URL, so one file is fetched once. Null when there is no URL.
     */
    @JvmStatic
    fun createCacheItem(url: String?, md5: String?): CacheItem? {
        if (url.isNullOrBlank()) return null
        val key = md5?.takeIf { it.isNotBlank() }?.lowercase()
            ?: MessageDigest.getInstance("MD5").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }
        val fileName = Uri.parse(url).lastPathSegment?.takeIf { it.isNotBlank() } ?: "$key.apk"
        return CacheItem("$key.apk", fileName)
    }

    /** Opens [pkg] at what [jump] names; see [FileOpenUtils.jumpInto]. */
    @JvmStatic
    fun jumpJgtv(context: Context, pkg: String, jump: JsonObject): Boolean = FileOpenUtils.jumpInto(context, pkg, jump)

    @JvmStatic
    fun jumpGitv(context: Context, pkg: String, jump: JsonObject): Boolean = FileOpenUtils.jumpInto(context, pkg, jump)

    private fun runPm(vararg args: String): Boolean = try {
        val process = ProcessBuilder("pm", *args).redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader().readText()
        process.waitFor(60, TimeUnit.SECONDS) && process.exitValue() == 0 && output.contains("Success")
    } catch (e: Exception) {
        Log.w("ToastUtils", "pm ${args.joinToString(" ")}", e)
        false
    }
}

fun Context.showToast(text: CharSequence, duration: Int) = ToastUtils.showToast(this, text, duration)

fun Context.showToast(resId: Int, duration: Int) = ToastUtils.showToast(this, resId, duration)

fun Context.showToastRes(resId: Int, duration: Int) = ToastUtils.showToast(this, resId, duration)

fun Context.toast(text: CharSequence, duration: Int) = ToastUtils.showToast(this, text, duration)

fun Context.startActivityByIntent(init: (Intent) -> Unit): Boolean = ToastUtils.startActivitySafely(this, init)

fun showToast(context: Context, text: CharSequence) = ToastUtils.showToast(context, text)

fun showToastResource(context: Context, resId: Int) = ToastUtils.showToast(context, resId)

@JvmName("startIntentActivity")
fun startActivityByIntent(context: Context, init: Intent.() -> Unit): Boolean = ToastUtils.startActivitySafely(context, init)
