package app.fileinfo

import app.model.FileItem

suspend fun InfoSink.saveDuration(file: FileItem, info: DurationHolder) {
    // Duration may be null and is stored under the file's path.
    saveDurationInfo(file.path, info.duration)
}
