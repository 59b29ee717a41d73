package callbacks

import com.garlatia.tvhome.notice.VideoNoticeView
import floating.NoticeCallback
import java.io.File

/** The end of a video notice's download: the cached file plays in [data]; without one the notice goes ([c]). */
class ActionClickListener(private val c: NoticeCallback, private val data: VideoNoticeView) : (File?) -> Unit {
    override fun invoke(file: File?) {
        if (file == null || data.noticeInfo == null) {
            c.onDismiss()
            return
        }
        data.file = file
        data.startPlay()
    }
}
