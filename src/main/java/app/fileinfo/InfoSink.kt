package app.fileinfo

/**
 * Receives the details of a file that were read in the background, on the main thread, each with
 * the file's path: a text line (a picture's size as "WxH"), a title and an image (a song's artist
 * and its cover bytes) or a length in milliseconds (a video). A value that could not be read is
 * null.
 */
interface InfoSink {
    fun onText(path: String, text: String?)
    fun onImage(path: String, title: String?, payload: ByteArray?)
    fun onDuration(path: String, duration: Long?)
}
