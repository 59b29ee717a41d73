package app.fileinfo

/** The details of a video as they are read for [sink]: its length in milliseconds. */
class DurationHolder(val sink: InfoSink?) {
    var loaded = false
    var duration: Long? = null
}
