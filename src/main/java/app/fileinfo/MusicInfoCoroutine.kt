/*
 * Reads an audio file's artist and embedded cover art off the main thread and stores them on the
 * holder. It throws instead of loading when called on the main thread, or when the loader's scope
 * is inactive or the path is cancelled; the cancellation check runs before and during the read.
 */
package app.fileinfo

import android.media.MediaMetadataRetriever
import android.os.Looper
import file.browse.FileItem
import app.task.TaskCancellation
import kotlinx.coroutines.isActive

suspend fun MusicInfoHolder.loadMusicInfo(
    loader: FileInfoLoader,
    path: String,
    file: FileItem
) {
    // Give up when the loader's scope is gone or the load for this key was cancelled
    if (loader.scope.isActive.not() || TaskCancellation.isCancelled(path)) {
        throw Throwable("loadMusicInfo scope cancel")
    }
    if (Looper.myLooper() == Looper.getMainLooper()) {
        throw Throwable("loadMusicInfo not allow main thrad")
    }

    val result = mutableMapOf<String, Any?>()
    val mediaMetadataRetriever = MediaMetadataRetriever()
    try {
        if (loader.scope.isActive.not() || TaskCancellation.isCancelled(path)) {
            throw Throwable("loadMusicInfo scope cancel")
        }
        mediaMetadataRetriever.setDataSource(file.path)
        val singer = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST)
        if (loader.scope.isActive.not() || TaskCancellation.isCancelled(path)) {
            throw Throwable("loadMusicInfo scope cancel")
        }
        result["singer"] = singer
        result["poster"] = mediaMetadataRetriever.embeddedPicture
    } finally {
        // Runs on every exit, including the cancellation throws.
        mediaMetadataRetriever.release()
    }
    // The fields are set together under the holder's lock and only after a full read, so a
    // cancelled load leaves the holder untouched.
    synchronized(this) {
        loaded = true
        poster = result["poster"] as ByteArray?
        this.singer = result["singer"] as String?
    }
}
