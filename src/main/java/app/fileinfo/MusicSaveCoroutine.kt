package app.fileinfo

import file.browse.FileItem

suspend fun InfoSink.saveMusic(file: FileItem, info: MusicInfoHolder) {
    // Singer and poster may each be null and go to the sink with the file's path.
    onImage(file.path, info.singer, info.poster)
}
