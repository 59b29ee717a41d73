/*
 * Reads an image's pixel size off the main thread and stores it on the holder. It throws on the
 * main thread, or once the loader's scope is inactive or the path is cancelled.
 */
package app.fileinfo

import android.graphics.BitmapFactory
import android.os.Looper
import file.browse.FileItem
import app.task.TaskCancellation
import kotlinx.coroutines.isActive

suspend fun FileItemHolder.loadPictureInfo(loader: FileInfoLoader, path: String, file: FileItem) {
    // Give up when the loader's scope is gone or the load for this key was cancelled
    if (loader.scope.isActive.not() || TaskCancellation.isCancelled(path)) {
        throw Throwable("loadMusicInfo scope cancel")
    }
    if (Looper.myLooper() == Looper.getMainLooper()) {
        throw Throwable("loadPictureInfo not allow main thrad")
    }

    val result = mutableMapOf<String, String?>()
    val options = BitmapFactory.Options()
    // Only the header is decoded, so no bitmap is allocated; a 1920 by 1080 image gives
    // "1920x1080".
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(file.path, options)
    result["resolution"] = "${options.outWidth}x${options.outHeight}"

    synchronized(this) {
        loaded = true
        resolution = result["resolution"]
    }
}
