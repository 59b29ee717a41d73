package app.fileinfo

import file.browse.FileItem

/**
 * Hands the resolution, which may be null, to the sink with the file's path.
 */
suspend fun InfoSink.savePicture(file: FileItem, info: FileItemHolder) {
    onText(file.path, info.resolution)
}
