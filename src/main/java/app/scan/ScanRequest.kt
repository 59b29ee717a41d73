package app.scan

import app.clean.ProcessCleaner
import app.clean.ProcessEntry
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * One memory-boost pass of [processor]: [scan] finds the processes that may be killed, [clean]
 * kills the selected ones. [mode] is 0 before the scan, 1 while scanning, 2 scanned, 3 while
 * cleaning and 4 cleaned.
 */
class ScanRequest(val processor: ProcessCleaner) {
    var mode = 0

    /** Whether the entries found start out selected. */
    var selectAll = true

    var entries: List<ProcessEntry> = emptyList()

    fun scan(completion: Continuation<Any?>): Any? = suspend {
        mode = 1
        entries = processor.collectRunningApps(this)
        mode = 2
    }.startCoroutineUninterceptedOrReturn(completion)

    fun clean(completion: Continuation<Any?>): Any? = suspend {
        mode = 3
        entries.filter { it.selected }.forEach { processor.runClean(it) }
        mode = 4
    }.startCoroutineUninterceptedOrReturn(completion)
}
