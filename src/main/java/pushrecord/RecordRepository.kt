package pushrecord

import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.filemanager.ui.home.remotepush.RemotePushFileRecord
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Keeps the remote-push records in the app's files folder, one "time<TAB>size<TAB>path" line each,
 * newest first. Each call returns the records as they now stand, [RemotePushFileRecord.exist]
 * telling whether the file is still there.
 */
class RecordRepository(
    private val store: File = File(MainApplication.context.filesDir, "remote_push_records")
) {
    private val lock = Mutex()

    suspend fun load(): List<RemotePushFileRecord> = change { it }

    /** Records the file at [filePath], received at [time]; a record of the same path is replaced. */
    suspend fun add(filePath: String, time: Long): List<RemotePushFileRecord> = change { records ->
        val file = File(filePath)
        val size = if (file.exists()) file.length() else -1L
        listOf(RemotePushFileRecord(filePath, time, size, file.exists())) + records.filter { it.path != filePath }
    }

    /** Drops the record of [filePath] ([fileSize] below 0 matches any size). */
    suspend fun remove(filePath: String, fileSize: Long): List<RemotePushFileRecord> = change { records ->
        records.filterNot { it.path == filePath && (fileSize < 0 || it.size == fileSize) }
    }

    private suspend fun change(
        edit: (List<RemotePushFileRecord>) -> List<RemotePushFileRecord>
    ): List<RemotePushFileRecord> = withContext(Dispatchers.IO) {
        lock.withLock {
            val before = read()
            val after = edit(before)
            if (after !== before) {
                store.writeText(after.joinToString("") { "${it.rcvTime}\t${it.size}\t${it.path}\n" })
            }
            after.map { it.copy(exist = File(it.path).exists()) }
        }
    }

    private fun read(): List<RemotePushFileRecord> {
        if (!store.exists()) return emptyList()
        return store.readLines().mapNotNull { line ->
            val parts = line.split('\t', limit = 3)
            val time = parts.getOrNull(0)?.toLongOrNull()
            val size = parts.getOrNull(1)?.toLongOrNull()
            if (parts.size < 3 || time == null || size == null) null
            else RemotePushFileRecord(parts[2], time, size, true)
        }
    }
}
