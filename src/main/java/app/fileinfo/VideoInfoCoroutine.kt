/*
 * Reads a video's duration off the main thread and stores it on the holder. It throws on the main
 * thread, or when the loader's scope is inactive or the path is cancelled; the cancellation check
 * runs before and after the file is opened.
 */
package app.fileinfo

import android.media.MediaMetadataRetriever
import android.os.Looper
import file.browse.FileItem
import app.task.TaskCancellation
import kotlinx.coroutines.isActive

suspend fun DurationHolder.loadVideoInfo(loader: FileInfoLoader, path: String, file: FileItem) {
    // Give up when the loader's scope is gone or the load for this key was cancelled
    if (loader.scope.isActive.not() || TaskCancellation.isCancelled(path)) {
        throw Throwable("loadMusicInfo scope cancel")
    }
    if (Looper.myLooper() == Looper.getMainLooper()) {
        throw Throwable("loadVideoInfo not allow main thrad")
    }

    val result = mutableMapOf<String, Long>()
    var duration: Long? = -1L
    val mediaMetadataRetriever = MediaMetadataRetriever()
    try {
        if (loader.scope.isActive.not() || TaskCancellation.isCancelled(path)) {
            throw Throwable("loadMusicInfo scope cancel")
        }
        mediaMetadataRetriever.setDataSource(file.path)
        if (loader.scope.isActive.not() || TaskCancellation.isCancelled(path)) {
            throw Throwable("loadMusicInfo scope cancel")
        }

        val extractMetadata = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        // The retriever reports milliseconds as a string, so "5025" becomes 5025; a missing or
        // non-numeric value gives null.
        duration = extractMetadata?.toLongOrNull()
    } finally {
        mediaMetadataRetriever.release()
    }

    duration?.let { result["duration"] = it }

    // The update happens under the holder's lock; a missing duration stores null, yet the holder
    // is still marked loaded.
    synchronized(this) {
        loaded = true
        this.duration = result["duration"]
    }
}
