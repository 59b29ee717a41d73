/*
 * Runs one local HTTP server that receives pushed files, and keeps a list of received files
 * together with the space left in a fixed 1 GiB quota. Server callbacks are passed on to the
 * registered listeners on the main dispatcher, and a successful finish adds a record before the
 * listeners are told. Every record change replaces recordState, which freeSpaceTracker turns into
 * the remaining space. safeStart and safeClose take the same mutex, so starting and shutting down
 * never overlap.
 */
package com.garlatia.tvhome.filemanager.ui.home.remotepush

import android.os.Environment
import app.focus.SystemTimeSync as AppClock
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.utils.createJob
import java.io.File
import java.io.IOException
import java.net.Socket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import pushrecord.RecordRepository
import pushrecord.RecordsState
import file.server.DownloadListener as UploadStatusListener
import file.server.LockOwner as UploadServer

object UploadHttpServer {

    private const val DEFAULT_PORT = 7777

    // space granted to pushed files: 1 GiB
    private const val SPACE = 1073741824L

    /**
     * Set by safeStart and cleared by safeClose or by a restart; null means no server is held.
     */
    private var server: UploadServer? = null
    private var serverJob: Job? = null
    /**
     * Guards starting and shutting down the server, so the two never run at the same time.
     */
    private val store = Mutex()
    private val scope = CoroutineScope(createJob() + Dispatchers.Main.immediate)
    private val recordStore = RecordRepository()
    private val portState = MutableStateFlow(DEFAULT_PORT)
    val portStateRef: StateFlow<Int> = portState
    private val recordState = MutableStateFlow(RecordsState())
    val recordStateRef: StateFlow<RecordsState> = recordState
    /**
     * Only records whose file still exists count, for example 300 MiB existing plus 200 MiB
     * missing gives 1 GiB minus 300 MiB. The value reads SPACE until the first mapping runs.
     */
    val freeSpaceTracker: StateFlow<Long> = recordStateRef
        .map {
            val fileSize = it.records.sumOf { record ->
                (if (record.exist) record.size else 0).toLong()
            }
            SPACE - fileSize
        }
        .stateIn(scope, SharingStarted.WhileSubscribed(), SPACE)

    /**
     * Public and mutable; it is only walked inside coroutines on the main dispatcher.
     */
    val listeners = ArrayList<UploadStatusListener>()

    private val statusListener = object : UploadStatusListener {

        override fun onProgress(n: Int) {
            // Returns early so no coroutine is launched when nobody is listening.
            if (listeners.isEmpty()) {
                return
            }
            scope.launch {
                for (listener in listeners) {
                    listener.onProgress(n)
                }
            }
        }

        override fun onStart() {
            if (listeners.isEmpty()) {
                return
            }
            scope.launch {
                for (listener in listeners) {
                    listener.onStart()
                }
            }
        }

        override fun onDownloadingFile(uri: File, status: Boolean) {
            if (listeners.isEmpty()) {
                return
            }
            scope.launch {
                for (listener in listeners) {
                    listener.onDownloadingFile(uri, status)
                }
            }
        }

        override fun onError(th: Throwable) {
            if (listeners.isEmpty()) {
                return
            }
            scope.launch {
                for (listener in listeners) {
                    listener.onError(th)
                }
            }
        }

        override fun onDownloadFinished(file: File?, isSuccess: Boolean) {
            // Has no empty-list check because a successful file must be recorded even when no one
            // is listening.
            scope.launch {
                if (isSuccess && file != null) {
                    // Uses the system clock when AppClock has no source.
                    val recordTime = AppClock.source?.currentTimeMillis() ?: System.currentTimeMillis()
                    addRecord(file.absolutePath, recordTime)
                }
                for (listener in listeners) {
                    listener.onDownloadFinished(file, isSuccess)
                }
            }
        }
    }

    init {
        // keeps the free space flow subscribed
        scope.launch {
            // Collecting with no action keeps the WhileSubscribed sharing active, so the value
            // stays current with no UI attached.
            freeSpaceTracker.collect()
        }
        // the records of earlier pushes
        scope.launch {
            // Until this load returns, recordState holds an empty default RecordsState.
            recordState.value = recordState.value.copy(records = recordStore.load())
        }
    }

    /**
     * Replaces the list with the one the repository returns, which in turn updates
     * freeSpaceTracker.
     */
    suspend fun addRecord(filePath: String, time: Long) {
        recordState.value = recordState.value.copy(
            records = recordStore.add(filePath, time)
        )
    }

    suspend fun removeRecord(filePath: String, fileSize: Long) {
        recordState.value = recordState.value.copy(
            records = recordStore.remove(filePath, fileSize)
        )
    }

    suspend fun safeClose() {
        // Returns at once when nothing is held; the reference is cleared before the lock is taken.
        val s = server ?: return
        server = null
        store.withLock {
            // Detaching the listener first stops the server from forwarding to statusListener
            // during shutdown.
            s.listener = null
            synchronized(s) {
                s.shutdown()
            }
        }
    }

    suspend fun safeStart(): Boolean = store.withLock {
        // A server that is already running is reused, and no new port is chosen.
        if (server?.isRunning() == true) {
            return@withLock true
        }
        withContext(Dispatchers.IO) {
            // A held server that is not running is shut down before a new one is built.
            server?.let { s ->
                server = null
                s.listener = null
                synchronized(s) {
                    s.shutdown()
                }
            }
            var port = DEFAULT_PORT
            // Picks the first port that nothing answers on, for example 7778 when 7777 accepts a
            // connection. If every port up to 65535 answers, port stays 7777.
            for (candidate in DEFAULT_PORT..65535) {
                // a port is taken when something already accepts connections on it
                val inUse = try {
                    // A successful connection marks the port as taken; an IOException, such as a
                    // refused connection, marks it free.
                    val socket = Socket("localhost", candidate)
                    try {
                        socket.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    true
                } catch (e: IOException) {
                    false
                }
                if (!inUse) {
                    port = candidate
                    break
                }
            }
            // The port is published before the server is built, so observers see it even if
            // starting fails.
            portState.value = port
            server = UploadServer(
                portState.value,
                MainApplication.context
            ).apply {
                debug = false
                corsEnabled = false
                // The app's own Downloads folder on external storage; getExternalFilesDir can
                // return null.
                rootDir = MainApplication.context.getExternalFilesDir(
                    Environment.DIRECTORY_DOWNLOADS
                )
                listener = statusListener
                uploadHandler = UploadHandler()
                start()
            }
        }
        // Tells the caller whether the new server is actually running.
        server?.isRunning() == true
    }

}
