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

class FileCacheLoader(
    val file: File,
    val limit: Int,
    val enabled: Boolean,
    val callback: () -> Unit
) {
    var owner: LockOwner? = null
    val mutex = Mutex()
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    val sizeState = MutableStateFlow(9999)
    val sizeFlow: StateFlow<Int> = sizeState
    val readyState = MutableStateFlow(false)
    val readyFlow: StateFlow<Boolean> = readyState
    val listeners: ArrayList<Any> = arrayListOf()
    val refreshTask = EpisodeBinding(0, this)

    suspend fun release() {
        val current = owner ?: return
        owner = null
        mutex.lock()
        try {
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
            withContext(Dispatchers.IO, FindFreePortLambda(this, null))
            val started = owner
            readyState.value = started != null && started.isRunning()
            val checked = owner
            return checked != null && checked.isRunning()
        } finally {
            mutex.unlock()
        }
    }
}
