package app.push

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import java.io.File
import file.server.LockOwner
import file.server.DownloadListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class FileCacheLoader(
    val file: File,
    @JvmField val limit: Int,
    @JvmField val enabled: Boolean,
    @JvmField val callback: () -> Any?
) {
    var owner: LockOwner? = null
    val mutex = Mutex()
    @JvmField val scope: CoroutineScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    val sizeState = MutableStateFlow(9999)
    val sizeFlow: StateFlow<Int> = sizeState
    val readyState = MutableStateFlow(false)
    val readyFlow: StateFlow<Boolean> = readyState
    val listeners: ArrayList<DownloadListener> = arrayListOf()
    val refreshTask = EpisodeBinding(0, this)

    /** The port the server is on (9999 until a start picks one). */
    val portFlow: MutableStateFlow<Int> get() = sizeState

    /** The running server, the same as [owner]. */
    var server: LockOwner?
        get() = owner
        set(value) {
            owner = value
        }

    /** At most this many files may be kept in [file]. */
    val uploadingLimit: Int get() = limit

    /** The sub-folders of [file] that hold pushed files (the skin screen's albums), read by [runPending]. */
    val selectedPaths = MutableStateFlow<List<String>?>(null)

    /** The position of the folder shown; 0 is the default one. */
    val selectedIndexState = MutableStateFlow(0)

    /** How many files are kept now ([callback] counts them). */
    fun callback(): Int = (callback.invoke() as Number).toInt()

    /** Re-reads the sub-folders of [file] into [selectedPaths]. */
    suspend fun runPending() = withContext(Dispatchers.IO) {
        selectedPaths.value = file.listFiles { f -> f.isDirectory }.orEmpty().map { it.absolutePath }.sorted()
    }

    /** Stops the server without taking the lock; the start under [checkReady] calls it first. */
    fun stopServer(continuation: Continuation<Any?>): Any? = suspend {
        val current = owner
        if (current != null) {
            owner = null
            current.handler = null
            synchronized(current) {
                current.shutdown()
            }
        }
    }.startCoroutineUninterceptedOrReturn(continuation)

    /** [release] for the compiled coroutines that hand their continuation. */
    @JvmName("releaseFrom")
    fun release(continuation: Continuation<Any?>): Any? =
        suspend { release() }.startCoroutineUninterceptedOrReturn(continuation)

    suspend fun release() {
        mutex.lock()
        try {
            val current = owner ?: return
            owner = null
            current.handler = null
            synchronized(current) {
                current.shutdown()
            }
        } finally {
            mutex.unlock()
        }
    }

    suspend fun checkReady(): Boolean {
        mutex.lock()
        try {
            val running = owner
            if (running != null && running.isRunning()) {
                readyState.value = true
                return true
            }
            // The owner isn't running yet: run the start-up task on the IO dispatcher, then publish the result.
            withContext(Dispatchers.IO, FindFreePortLambda(this, null) as suspend CoroutineScope.() -> Unit)
            val started = owner
            readyState.value = started != null && started.isRunning()
            val checked = owner
            return checked != null && checked.isRunning()
        } finally {
            mutex.unlock()
        }
    }
}
