package app.fileinfo

/** The details of a song as they are read for [sink]: its artist and its cover image bytes. */
class MusicInfoHolder(val sink: InfoSink?) {
    var loaded = false
    var singer: String? = null
    var poster: ByteArray? = null
}
