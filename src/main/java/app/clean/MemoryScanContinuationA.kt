/*
 * Resumes ScanRequest.clean. invokeSuspend records the result, sets the sign bit of resumeLabel
 * and calls clean again with this same object, so clean gets its own continuation back.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.clean

import app.scan.ScanRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class MemoryScanContinuationA(
    val owner: ScanRequest,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var result: Result<Any?>? = null
    var state: ScanRequest? = null
    var iterator: Iterator<*>? = null
    var resumeLabel: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.resumeLabel = this.resumeLabel or Int.MIN_VALUE
        return owner.clean(this)
    }
}
