package app.support2

import android.util.Log
import kotlinx.coroutines.delay
import java.util.concurrent.CancellationException

/**
 * Cancellation during the delay or in [block] is logged and rethrown. Other
 * exceptions are logged too.
 */
suspend fun DelayedTaskCoroutine(delayMillis:Long,block: suspend () -> Unit) {
    try {
        delay(delayMillis)
        block()
    } catch (e: CancellationException) {
        Log.d("ContextExt", "scheduleTaskAfterMinutes: \"Task scheduled after 5 minutes was cancelled.\"")
        throw e
    } catch (e: Exception) {
        Log.d("ContextExt", "Error executing task scheduled after 5 minutes: ${e.message}")
    }
}
