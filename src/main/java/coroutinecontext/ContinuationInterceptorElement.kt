/*
 * Declares an element that turns a ContinuationImpl into a Continuation and later releases
 * continuations; the file-level suppression lets it name that internal type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutinecontext

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal interface ContinuationInterceptorElement : CoroutineContext.Element {
    fun interceptContinuation(continuation: ContinuationImpl): Continuation<Any?>
    fun releaseContinuation(continuation: Continuation<*>)
}
