package app.tasks

import android.os.Process
import android.util.Log
import kotlin.system.exitProcess

/**
 * Work posted by [kind] with nothing to act on. Kind 1 runs two seconds after the reboot commands
 * went through (RebootCountdownTimer): with the device still up, the app's process ends, as the
 * restart does (UiTask kind 1).
 */
class BackPressHandler(private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) {
            Log.i("HomeActivity", "Reboot pending, killing app process", null)
            Process.killProcess(Process.myPid())
            exitProcess(0)
        }
    }
}
