/*
 * Logs a caught exception at error level under tag "tryBlock", with a file, line and method taken
 * from the current stack, and always returns null.
 */
package app.support2

import android.util.Log

object ExceptionLogger : (Any?, Exception) -> Any? {
    override fun invoke(value: Any?, exception: Exception): Any? {
        val throwable = Throwable()
        val topFrame = throwable.stackTrace.getOrNull(1)
        val t: StackTraceElement? = topFrame
        val fileName = t?.fileName
        val lineNum = t?.lineNumber
        val method = t?.methodName
        val location = "($fileName:$lineNum) $method"

        // The "$$location" template prints a literal $ before the location, giving for example
        // "$(Foo.kt:42) bar".
        return exception.let { Log.e("tryBlock", "caught an exception $it, at:${"$$location"}", throwable); null }
    }
}
