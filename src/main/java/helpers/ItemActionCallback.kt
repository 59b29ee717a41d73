package helpers

import com.garlatia.tvhome.notice.NoticeInfo
import floating.NoticeCallback

/** Called by a scrolling text notice when its text has run [NoticeInfo.showTimes] times: the notice goes. */
class ItemActionCallback(val info: NoticeInfo, val c: NoticeCallback) : () -> Unit {
    override fun invoke() {
        c.onDismiss()
    }
}
