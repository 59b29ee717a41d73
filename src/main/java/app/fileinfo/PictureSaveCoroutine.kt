package app.fileinfo

import app.model.FileItem

/**
 * Stores the resolution, which may be null, under the file's path.
 */
suspend fun InfoSink.savePicture(file: FileItem, info: FileItemHolder) {
    savePictureInfo(file.path, info.resolution)
}
