package app.fileinfo

import file.browse.FileItem

suspend fun InfoSink.saveDuration(file: FileItem, info: DurationHolder) {
    // Duration may be null and goes to the sink with the file's path.
    onDuration(file.path, info.duration)
}
