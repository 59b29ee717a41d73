/*
 * Keeps the suspended state of ProcessCleaner.runClean. invokeSuspend stores the resumed result,
 * sets the sign bit of label and calls runClean again with this same object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.clean

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CleanerContinuation(
    val owner: ProcessCleaner,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var result: Result<Any?>? = null
    var state: ProcessEntry? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        return ProcessCleaner.runClean(owner, null, this)
    }
}
