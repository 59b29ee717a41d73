package callbacks

import android.media.MediaPlayer
import com.garlatia.tvhome.notice.VideoNoticeView

/** What the shared player tells a video notice: shown once its video plays, done when it ends or fails. */
class PlaybackCallback(private val view: VideoNoticeView) :
    MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    override fun onPrepared(mp: MediaPlayer) {
        view.noticeCallback?.onShown()
    }

    override fun onCompletion(mp: MediaPlayer) {
        view.noticeCallback?.onDismiss()
    }

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        view.noticeCallback?.onDismiss()
        return true
    }
}
