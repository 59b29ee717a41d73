/*
 * Coroutine body that reports a finished file to every listener on uploader through
 * onDownloadFinished, together with its success flag. It never suspends and returns Unit. invoke
 * builds a fresh copy through create and runs it. RemoteUploadListener launches it on
 * uploader.scope for each finished file.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.push

import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class NotifyFileLambda(
    private val uploader: FileCacheLoader,
    private val file: File,
    private val success: Boolean,
    c: Continuation<Any?>?,
) : SuspendLambda(2, c), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return NotifyFileLambda(uploader, file, success, completion as Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as NotifyFileLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(o: Result<Any?>): Any? {
        uploader.listeners.forEach {
            it.onDownloadFinished(file, success)
        }
        return Unit
    }
}
