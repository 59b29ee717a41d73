package app.fileinfo

import android.util.Log
import app.fileinfo.DurationHolder
import app.fileinfo.FileInfoLoader
import app.fileinfo.FileItemHolder
import app.fileinfo.InfoSink
import app.fileinfo.MusicInfoHolder
import app.fileinfo.collectFileInfo
import app.fileinfo.collectMusic
import app.fileinfo.collectVideo
import app.fileinfo.loadMusicInfo
import app.fileinfo.loadPictureInfo
import app.fileinfo.loadVideoInfo
import app.task.TaskCancellation
import file.browse.FileItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reads the details of the files of one device in the background through [loader]: a picture's
 * size, a song's artist and cover, a video's length; other kinds have none. [handle] calls off the
 * read of a file that the list has left, so its sink hears nothing more of it.
 */
class FileInfoHandler(private val loader: FileInfoLoader) {

    fun load(file: FileItem, sink: InfoSink) {
        TaskCancellation.resume(file.path)
        loader.scope.launch(Dispatchers.IO) {
            try {
                when (file.type.name) {
                    "picture" -> FileItemHolder(sink).run {
                        loadPictureInfo(loader, file.path, file)
                        collectFileInfo(file)
                    }
                    "music" -> MusicInfoHolder(sink).run {
                        loadMusicInfo(loader, file.path, file)
                        collectMusic(file)
                    }
                    "video" -> DurationHolder(sink).run {
                        loadVideoInfo(loader, file.path, file)
                        collectVideo(file)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // A read that was called off, or a file that can't be read, delivers nothing.
                Log.w("FileInfoHandler", "no details for ${file.path}: ${e.message}")
            }
        }
    }

    fun handle(file: FileItem, sink: InfoSink) {
        TaskCancellation.cancel(file.path)
    }
}
