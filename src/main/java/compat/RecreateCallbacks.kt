package compat

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Watches the activity that DelayedAction kind 6 recreates through the activity thread. Once the old
 * instance is destroyed without having been started again, the first pause of an activity that
 * still holds its token queues the stop that the relaunch skipped (ActivityRestarter.queueStop).
 */
class RecreateCallbacks(activity: Activity) : Application.ActivityLifecycleCallbacks {
    /** The token of the activity being recreated; TaskRunnable kind 9 sets it. */
    var recreatingToken: Any? = null

    private var activity: Activity? = activity
    private val activityHash = activity.hashCode()
    private var started = false
    private var destroyed = false
    private var stopQueued = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        if (this.activity === activity) started = true
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {
        if (destroyed && !stopQueued && !started &&
            ActivityRestarter.queueStop(recreatingToken, activityHash, activity)
        ) {
            stopQueued = true
            recreatingToken = null
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (this.activity === activity) {
            this.activity = null
            destroyed = true
        }
    }
}
