package app.download

import java.io.File

/** Told on the main thread how a [DownloadManager] download goes. */
abstract class DownloadListener {
    abstract fun onStart()

    abstract fun onError(throwable: Throwable)

    /** [total] is the size from the server, else the size given to enqueue; -1 or 0 when unknown. */
    abstract fun onProgress(downloaded: Long, total: Long)

    /** The downloaded file, or null when the server sent nothing. */
    abstract fun onComplete(it: File?)
}
