package common

/** Where a clock reads the time: milliseconds since boot. */
fun interface TimeSource {
    fun elapsedRealtime(): Long
}
