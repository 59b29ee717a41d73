/*
 * Coroutine body that sends one progress value to every listener on uploader through onProgress.
 * It never suspends: invokeSuspend loops once and returns Unit. invoke builds a fresh copy via
 * create and runs it, and RemoteUploadListener launches one per progress update.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.push

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class NotifyProgressLambda(
    private val uploader: FileCacheLoader, private val progress: Int, c: Continuation<Any?>?
) : SuspendLambda(2, c), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return NotifyProgressLambda(uploader, progress, completion as Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as NotifyProgressLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        uploader.listeners.forEach {
            it.onProgress(progress)
        }
        return Unit
    }
}
