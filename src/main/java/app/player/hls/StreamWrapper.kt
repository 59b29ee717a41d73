package app.player.hls

import com.google.android.exoplayer2.Format

/**
 * The tracks of one HLS stream: it is prepared once every track has its format, and then tells
 * [onPrepared] once. UiTask kind 6 is the posted check.
 */
class StreamWrapper(trackCount: Int, private val onPrepared: (StreamWrapper) -> Unit) {
    private val formats = arrayOfNulls<Format>(trackCount)

    var prepared = false
        private set

    fun setFormat(track: Int, format: Format) {
        formats[track] = format
    }

    fun checkPrepared() {
        if (prepared || formats.any { it == null }) return
        prepared = true
        onPrepared(this)
    }
}
