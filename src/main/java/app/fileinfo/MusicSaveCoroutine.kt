package app.fileinfo

import app.model.FileItem

suspend fun InfoSink.saveMusic(file: FileItem, info: MusicInfoHolder) {
    // Singer and poster may each be null and are stored under the file's path.
    saveMusicInfo(file.path, info.singer, info.poster)
}
