/*
 * Runs one of four deferred jobs chosen by kind: 0 schedules a ContextTask on the main looper
 * after a random delay, 1 enqueues a runnable into a DispatchQueue and then drains it, 2 copies
 * design width and height from the app's manifest meta-data into a ScreenAdaptConfig, and any
 * other kind scrolls an AppManagerFragment's list. target and argument are cast differently per
 * kind, so each caller must pair a kind with matching objects or the cast throws
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package startup

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DispatchQueue
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment
import screen.ScreenAdaptConfig
import java.util.Random

/** Runs one of several small deferred jobs, selected by [kind]. */
class InitTask(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // API 28 and above get the handler from HandlerFactory.create; older versions use
                // a plain Handler. Both are bound to the main looper.
                val handler = if (Build.VERSION.SDK_INT >= 28) HandlerFactory.create(Looper.getMainLooper())
                else Handler(Looper.getMainLooper())
                // Math.max(1000, 1) is 1000, so nextInt falls in 0..999 and the delay is
                // 5000..5999 ms; for example, 420 gives 5420 ms.
                val nextInt = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(ContextTask(argument as Context, 0), (nextInt + 5000).toLong())
            }
            1 -> {
                val dispatchQueue = target as DispatchQueue
                val runnable = argument as Runnable
                // A false offer means the queue refused the runnable, so the job throws and
                // drainQueue is not reached.
                if (!queueOf(dispatchQueue).offer(runnable)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                dispatchQueue.drainQueue()
            }
            2 -> {
                val config = target as ScreenAdaptConfig
                val context: Context = argument as Application
                val packageManager = context.packageManager
                try {
                    val applicationInfo: ApplicationInfo? =
                        packageManager.getApplicationInfo(context.packageName, 128)
                    if (applicationInfo != null) {
                        val metaData: Bundle? = applicationInfo.metaData
                        if (metaData != null) {
                            if (metaData.containsKey("design_width_in_dp")) {
                                // Each key is copied only when present, so a missing key leaves
                                // the config's current value. A present key must hold an integer
                                // for the Int? cast.
                                config.designWidthInDp = applicationInfo.metaData.get("design_width_in_dp") as Int?
                            }
                            if (applicationInfo.metaData.containsKey("design_height_in_dp")) {
                                config.designHeightInDp = applicationInfo.metaData.get("design_height_in_dp") as Int?
                            }
                        }
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    // If the package is not found, the config keeps whatever it held before.
                    e.printStackTrace()
                }
            }
            else -> {
                // Every kind other than 0, 1 and 2, negatives included, lands here.
                val fragment = target as AppManagerFragment
                // Selects the second-to-last position: a list of 5 selects index 3. pendingLayout is
                // cleared only after the select call.
                fragment.listenerHost.scrollToPosition((argument as List<*>).size - 2)
                fragment.pendingLayout = false
            }
        }
    }

    /** The library keeps the queue in a private field with no accessor, so it is read by reflection. */
    @Suppress("UNCHECKED_CAST")
    private fun queueOf(dispatchQueue: DispatchQueue): java.util.Queue<Runnable> =
        dispatchQueue.javaClass.getDeclaredField("queue").apply { isAccessible = true }.get(dispatchQueue) as java.util.Queue<Runnable>
}
