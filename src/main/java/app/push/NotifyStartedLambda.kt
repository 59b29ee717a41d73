/*
 * Coroutine body that calls onStart on every listener registered on uploader. It never suspends
 * and returns Unit. invoke builds a fresh copy through create and runs it. RemoteUploadListener
 * launches it on uploader.scope when a transfer begins.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.push

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class NotifyStartedLambda(
    private val uploader: FileCacheLoader, c: Continuation<Any?>?
) : SuspendLambda(2, c), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return NotifyStartedLambda(uploader, completion as Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as NotifyStartedLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(o: Result<Any?>): Any? {
        uploader.listeners.forEach {
            it.onStart()
        }
        return Unit
    }
}
