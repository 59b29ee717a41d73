package app.fileinfo

/** The details of a picture as they are read for [sink]: its size as "WxH". */
class FileItemHolder(val sink: InfoSink?) {
    var loaded = false
    var resolution: String? = null
}
