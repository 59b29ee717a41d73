/*
 * Logs each activity lifecycle callback at info level under one fixed tag, as the activity's
 * simple class name and the callback name joined by a colon. It changes no state and has effect
 * only once registered with an Application.
 */
package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

class ActivityLifeLogger : Application.ActivityLifecycleCallbacks {

    /**
     * The saved-state bundle is never read, so first creation with a null bundle logs the same
     * line.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // simpleName is null for anonymous classes, and the template then prints
        // "null:onActivityCreated".
        Log.i("ActivityLifeHandler", "${activity::class.simpleName}:onActivityCreated", null)
    }

    override fun onActivityStarted(activity: Activity) {
        Log.i("ActivityLifeHandler", "${activity::class.simpleName}:onActivityStarted", null)
    }

    override fun onActivityResumed(activity: Activity) {
        Log.i("ActivityLifeHandler", "${activity::class.simpleName}:onActivityResumed", null)
    }

    override fun onActivityPaused(activity: Activity) {
        Log.i("ActivityLifeHandler", "${activity::class.simpleName}:onActivityPaused", null)
    }

    override fun onActivityStopped(activity: Activity) {
        Log.i("ActivityLifeHandler", "${activity::class.simpleName}:onActivityStopped", null)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Log.i("ActivityLifeHandler", "${activity::class.simpleName}:onActivitySaveInstanceState", null)
    }

    override fun onActivityDestroyed(activity: Activity) {
        Log.i("ActivityLifeHandler", "${activity::class.simpleName}:onActivityDestroyed", null)
    }
}
