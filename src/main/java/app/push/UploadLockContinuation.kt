/*
 * Continuation frame for uploader.release. When resumed, it stores the result, sets the sign bit
 * of state and calls release again with itself, so release can resume from the stored state. owner
 * and mutex are fields that release can fill before suspending and read back afterwards.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.push

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class UploadLockContinuation(
    private val uploader: FileCacheLoader,
    c: Continuation<Any?>?,
) : ContinuationImpl(c) {

    var owner: FileCacheLoader? = null
    var mutex: kotlinx.coroutines.sync.Mutex? = null
    var result: Any? = null
    var state = 0

    override fun invokeSuspend(p0: Result<Any?>): Any? {
        result = p0
        // Int.MIN_VALUE is the sign bit, so a state of 0 becomes -2147483648 while its lower bits
        // stay as they were.
        state = state or Int.MIN_VALUE
        return uploader.release(this)
    }
}
