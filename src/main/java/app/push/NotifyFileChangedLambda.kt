/*
 * Coroutine body that tells every listener on uploader that a file is being transferred, passing
 * the file and its success flag to onDownloadingFile. It runs straight through without suspending.
 * invoke builds a fresh copy through create and then runs it; RemoteUploadListener launches it on
 * uploader.scope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.push

import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class NotifyFileChangedLambda(
    private val uploader: FileCacheLoader,
    private val file: File,
    private val success: Boolean,
    c: Continuation<Any?>?,
) : SuspendLambda(2, c), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return NotifyFileChangedLambda(uploader, file, success, completion as Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as NotifyFileChangedLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(o: Result<Any?>): Any? {
        uploader.listeners.forEach {
            it.onDownloadingFile(file, success)
        }
        return Unit
    }
}
