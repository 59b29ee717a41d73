/*
 * Continuation frame for uploader.stopServer. When resumed, it stores the result, sets the sign
 * bit of state and calls stopServer again with itself, so that stopServer can go on from the
 * stored state. uploadTask and mutex are fields stopServer can fill before suspending and read
 * back afterwards.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.push

import file.server.LockOwner as FileUploadServer
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class UploadTaskContinuation(
    private val uploader: FileCacheLoader,
    c: Continuation<Any?>?,
) : ContinuationImpl(c) {
    var uploadTask: FileUploadServer? = null
    var mutex: kotlinx.coroutines.sync.Mutex? = null
    var result: Any? = null
    var state = 0

    override fun invokeSuspend(p0: Result<Any?>): Any? {
        result = p0
        state = state or Int.MIN_VALUE
        return uploader.stopServer(this)
    }
}
