/*
 * Coroutine body that stops any running upload server, picks a local port and starts a new
 * FileUploadServer on it for uploader. invokeSuspend is a two-step state machine: with label 0 it
 * calls stopServer and returns COROUTINE_SUSPENDED if that suspends, and the resume comes back
 * with label 1 and goes on to the port scan. The chosen port is written to uploader.portFlow
 * before the server is built, and the started server is stored in uploader.server.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.push

import file.server.LockOwner as FileUploadServer
import com.garlatia.tvhome.MainApplication
import java.io.IOException
import java.net.Socket
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * 获取空闲端口的 Suspend
 */
class FindFreePortLambda(
    private val uploader: FileCacheLoader, c: Continuation<Any?>?
) : SuspendLambda(2, c), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    var label = 0

    /**
     * Builds a fresh instance bound to completion; invoke runs that copy, so each launch starts at
     * label 0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return FindFreePortLambda(uploader, completion as Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(
            p1, p2
        ) as FindFreePortLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                // label is set before the call so that a resume after suspension skips the stop
                // step instead of running it again.
                label = 1
                if (uploader.stopServer(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }

            1 -> {}

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // 第一个连接失败的端口视为空闲，全部被占用时仍使用 9999
        var freePort = 9999
        var candidate = 9999
        // Example: if 9999 and 10000 accept a connection and 10001 refuses, freePort becomes
        // 10001. Each accepted probe socket is closed before the next port is tried.
        while (candidate < 65536) {
            val socket = try {
                Socket("localhost", candidate)
            } catch (e: IOException) {
                freePort = candidate
                break
            }
            try {
                socket.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            candidate++
        }

        uploader.portFlow.value = freePort
        // The port is read back from the flow, so the server uses exactly the value published
        // there.
        val port = uploader.portFlow.value

        val uploadTask = FileUploadServer(
            port,
            MainApplication.context
        )

        uploadTask.apply {
            debug = false
            rootDir = uploader.file
            // The server passes itself to RemotePushHandler, and a kind-0 RemoteUploadListener
            // relays its transfer events to uploader's listeners.
            requestCallback = RemotePushHandler(uploader, this)
            uploadEnabled = true
            listener = RemoteUploadListener(0, uploader)
        }.start()

        // Stored on the uploader only after start() has been called.
        uploader.server = uploadTask

        return Unit
    }
}
