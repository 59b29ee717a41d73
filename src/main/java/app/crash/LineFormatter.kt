/*
 * Mode 0 renders a StackTraceElement as text; any other mode casts the value to String.
 */
package app.crash

internal class LineFormatter(private val mode: Int) : (Any?) -> String {
    override fun invoke(value: Any?): String {
        return when (mode) {
            0 -> (value as StackTraceElement).toString()
            else -> value as String
        }
    }
}
