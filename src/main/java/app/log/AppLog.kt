package app.log

import android.util.Log

/** The app's debug log: each message goes to logcat under its tag. */
object AppLog {

    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun debug(tag: String, msg: String) = log(tag, msg)
}
