/*
 * Coroutine body that hands one error to every listener registered on uploader, through onError.
 * It never suspends: invokeSuspend runs the loop and returns Unit. invoke first builds a fresh
 * copy through create, and RemoteUploadListener launches it on uploader.scope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.push

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class NotifyErrorLambda(
    private val uploader: FileCacheLoader,
    private val error: Throwable,
    c: Continuation<Any?>?,
) : SuspendLambda(2, c), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return NotifyErrorLambda(uploader, error, completion as Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as NotifyErrorLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(o: Result<Any?>): Any? {
        // Listeners are called in list order; if one throws, the later ones are not reached.
        uploader.listeners.forEach {
            it.onError(error)
        }
        return Unit
    }
}
