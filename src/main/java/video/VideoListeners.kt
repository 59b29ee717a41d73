package video

import android.media.MediaPlayer
import android.widget.VideoView

/** The player's video is ready: it plays, and the waiting callbacks hear it. */
class VideoPreparedListener(private val player: VideoPlayer) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        player.prepared = true
        (player.feature as? VideoView)?.start()
        player.pending.filterIsInstance<MediaPlayer.OnPreparedListener>().forEach { it.onPrepared(mp) }
    }
}

/** The player's video ended: the waiting callbacks hear it. */
class VideoCompletionListener(private val player: VideoPlayer) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        player.pending.filterIsInstance<MediaPlayer.OnCompletionListener>().forEach { it.onCompletion(mp) }
    }
}

/** The player's video can't be played: the waiting callbacks hear it; the error is handled. */
class VideoErrorListener(private val player: VideoPlayer) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        player.prepared = false
        player.pending.filterIsInstance<MediaPlayer.OnErrorListener>().forEach { it.onError(mp, what, extra) }
        return true
    }
}
