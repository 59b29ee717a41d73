package app.task

import java.util.concurrent.ConcurrentHashMap

/**
 * The paths whose detail reads were called off (the list moved on to another file); a read of
 * such a path stops at its next check. Reading a path again starts it afresh.
 */
object TaskCancellation {
    private val cancelled = ConcurrentHashMap.newKeySet<String>()

    fun cancel(path: String) {
        cancelled.add(path)
    }

    fun resume(path: String) {
        cancelled.remove(path)
    }

    fun isCancelled(path: String): Boolean = path in cancelled
}
