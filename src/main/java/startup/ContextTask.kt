package startup

import android.content.Context
import android.util.Log

/**
 * Start-up work that needs only a context, by kind. Kind 0 is InitTask kind 0's job, posted 5 to 6
 * s after start: off the main thread it looks for the baseline profile that the package ships
 * (assets "dexopt/baseline.prof") and reports whether there is one for the runtime to compile
 * ahead of time; installing it into the runtime is the platform's part.
 */
class ContextTask(private val context: Context, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> Thread {
                val found = try {
                    context.assets.open("dexopt/baseline.prof").use { true }
                } catch (e: Exception) {
                    false
                }
                Log.i("ContextTask", if (found) "baseline profile found" else "no baseline profile in the package")
            }.start()
            else -> throw IllegalArgumentException("no task of kind $kind")
        }
    }
}
