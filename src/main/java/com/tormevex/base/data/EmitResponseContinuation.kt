/*
 * Continuation frame whose completion is passed to ContinuationImpl; owner, result and label are
 * public fields, and invokeSuspend saves the resume value, marks label and throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.tormevex.base.data

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

import kotlinx.coroutines.flow.FlowCollector

@Suppress("LocalVariableName")
class EmitResponseContinuation(
    emitter: FlowCollector<Any?>, completion: Continuation<Any?>
) : ContinuationImpl(completion) {

    public var owner: FlowCollector<Any?>? = null

    public var result: Any? = null

    public var label: Int = 0

    /**
     * Marking sets the sign bit: a label of 0 reads Int.MIN_VALUE afterwards, and a label of 3
     * reads Int.MIN_VALUE + 3.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags the continuation as resumed.
        label = label or Int.MIN_VALUE
        throw NullPointerException()
    }
}
