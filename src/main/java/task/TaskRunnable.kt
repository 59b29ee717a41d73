package task

import android.app.Application
import compat.RecreateCallbacks

/**
 * The two posts around an activity recreate (DelayedAction kind 6), by [kind]. Kind 9: [first] is
 * the RecreateCallbacks and [second] the token of the activity being recreated. Kind 10: [first] is
 * the Application, which stops sending its lifecycle to [second], the RecreateCallbacks.
 */
class TaskRunnable(private val kind: Int, private val first: Any, private val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            9 -> (first as RecreateCallbacks).recreatingToken = second
            else -> (first as Application).unregisterActivityLifecycleCallbacks(second as RecreateCallbacks)
        }
    }
}
