package compat

import android.app.Activity
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.content.res.Configuration
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * The hidden activity-thread members that DelayedAction kind 6 uses to recreate an activity below
 * API 28: the activity's token and main thread, the two forms of performStopActivity, and (API 26
 * and 27) requestRelaunchActivity. A member that this platform lacks is null; the fields throw when
 * read if the platform lacks them, which DelayedAction catches and answers with a plain recreate.
 */
object ActivityRestarter {
    val mainHandler = Handler(Looper.getMainLooper())

    private val activityThreadClass: Class<*>? = try {
        Class.forName("android.app.ActivityThread")
    } catch (e: Throwable) {
        null
    }

    val mainThreadField: Field by lazy { Activity::class.java.getDeclaredField("mMainThread").apply { isAccessible = true } }

    val tokenField: Field by lazy { Activity::class.java.getDeclaredField("mToken").apply { isAccessible = true } }

    /** performStopActivity(token, saveState, reason). */
    val primaryStopMethod: Method? = threadMethod("performStopActivity", IBinder::class.java, Boolean::class.javaPrimitiveType!!, String::class.java)

    /** performStopActivity(token, saveState), the older form. */
    val secondaryStopMethod: Method? = threadMethod("performStopActivity", IBinder::class.java, Boolean::class.javaPrimitiveType!!)

    /** requestRelaunchActivity(token, results, intents, configChanges, notResumed, config, overrideConfig, fromServer, preserveWindow). */
    val relaunchMethod: Method? = threadMethod(
        "requestRelaunchActivity", IBinder::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType!!,
        Boolean::class.javaPrimitiveType!!, Configuration::class.java, Configuration::class.java,
        Boolean::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!
    )

    private fun threadMethod(name: String, vararg types: Class<*>): Method? = try {
        activityThreadClass?.getDeclaredMethod(name, *types)?.apply { isAccessible = true }
    } catch (e: Throwable) {
        null
    }

    /**
     * The relaunched activity was destroyed before it was stopped: when [activity] still holds [token]
     * and is the one that was recreated ([hash]), its stop is posted at the front of the main queue.
     * Returns whether the stop was queued.
     */
    fun queueStop(token: Any?, hash: Int, activity: Activity): Boolean {
        return try {
            val current = tokenField.get(activity)
            if (current == null || current !== token || activity.hashCode() != hash) {
                false
            } else {
                val activityThread = mainThreadField.get(activity)
                mainHandler.postAtFrontOfQueue {
                    try {
                        if (primaryStopMethod != null) {
                            primaryStopMethod.invoke(activityThread, current, false, "recreate")
                        } else {
                            secondaryStopMethod?.invoke(activityThread, current, false)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
                true
            }
        } catch (e: Throwable) {
            false
        }
    }
}
