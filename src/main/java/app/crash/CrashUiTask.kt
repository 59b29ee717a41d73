package app.crash

import android.widget.Toast

/** Runs on the main thread after a crash and tells the user that the app is about to close. */
internal class CrashUiTask(private val handler: CrashHandler) : Runnable {
    override fun run() {
        Toast.makeText(handler.getContext(), "很抱歉，程序出现异常，即将退出", Toast.LENGTH_LONG).show()
    }
}
