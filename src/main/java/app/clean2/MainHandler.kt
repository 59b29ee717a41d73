/*
 * Shares one Handler bound to the main looper, so code on any thread can post delayed work to the
 * main thread.
 */
package app.clean2

import android.os.Handler
import android.os.Looper

object MainHandler {
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun postDelayed(runnable: Runnable, delayed: Long) {
        mainHandler.postDelayed(runnable, delayed)
    }
}
