package notice

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.FrameLayout
import app.background.tasks.noticeLoopTask
import app.resources.AppContextHolder
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.notice.ImageNoticeView
import com.garlatia.tvhome.notice.NoticeInfo
import com.garlatia.tvhome.notice.ScrollTextNoticeView
import com.garlatia.tvhome.notice.VideoNoticeView
import floating.ContextCallback
import floating.FloatWindow
import floating.NoticeCallback
import floating.NoticeView
import kotlinx.coroutines.launch

/**
 * Server notices: [refresh] fetches them, [showNotice] puts the next due one on the overlay window
 * ([FloatWindow]), one at a time; when it goes, the next one follows. A notice that the user hid
 * with Back is not shown again when the server sends it anew. The background task that fetches
 * them ([noticeLoopTask]) runs on each message 0 of [handler] and sends the next after [loopInterval].
 */
object NoticeManager {
    /** Notice types: a scrolling text line, a picture, a video. */
    const val TYPE_TEXT = 1
    const val TYPE_IMAGE = 2
    const val TYPE_VIDEO = 3

    private val pending = ArrayList<NoticeInfo>()
    private val hidden = ArrayList<NoticeInfo>()
    private var window: FloatWindow? = null
    private var current: NoticeView? = null
    private var onWindow = false

    /** True when a fetched notice waits to be shown and is due now. */
    val hasNotice: Boolean
        get() = pending.any { isDue(it) }

    /** How often the notices are fetched anew. */
    const val loopInterval = 30 * 60 * 1000L

    val handler = Handler(Looper.getMainLooper()) {
        AppContextHolder.applicationScope().launch(block = noticeLoopTask)
        true
    }

    /** Fetches the notices now and shows the first due one; from then on they are fetched each [loopInterval]. */
    fun refresh() {
        handler.removeMessages(0)
        handler.sendEmptyMessage(0)
    }

    fun handleNotices(list: List<NoticeInfo>?) {
        pending.clear()
        list?.filterTo(pending) { it !in hidden }
        showNotice()
    }

    /** Shows the next due notice, unless one is on screen already. */
    fun showNotice() {
        if (current != null) return
        val info = pending.firstOrNull { isDue(it) } ?: return
        pending.remove(info)
        val floatWindow = window ?: FloatWindow(MainApplication.application).also {
            window = it
            // The window follows each new activity; this one is already up, so it is handed over here.
            MainApplication.currentActivity?.let { activity -> ContextCallback(0, it, MainApplication.application)(activity) }
        }
        val context = floatWindow.context
        val view: FrameLayout = when (info.type) {
            TYPE_TEXT -> ScrollTextNoticeView(context)
            TYPE_IMAGE -> ImageNoticeView(context)
            TYPE_VIDEO -> VideoNoticeView(context)
            else -> {
                Log.w("NoticeManager", "unknown notice type ${info.type}")
                showNotice()
                return
            }
        }
        val noticeView = view as NoticeView
        current = noticeView
        floatWindow.setView(view)
        noticeView.setData(info, Shown(info, noticeView))
        // Current is cleared when the notice went at once (a blank video address).
        if (current === noticeView) {
            // Scrolling text leaves the remote to the screen behind; a picture or video takes its keys.
            floatWindow.setFocusable(info.type != TYPE_TEXT)
            onWindow = true
        }
    }

    private fun isDue(info: NoticeInfo): Boolean {
        val now = System.currentTimeMillis()
        return (info.startTime <= 0 || now >= info.startTime) && (info.endTime <= 0 || now < info.endTime)
    }

    /** Hears one shown notice: when it goes, the window is taken down and the next notice follows. */
    private class Shown(val info: NoticeInfo, val view: NoticeView) : NoticeCallback {
        override fun onShown() {
            Log.i("NoticeManager", "shown type ${info.type}")
        }

        override fun onDismiss() {
            if (current !== view) return
            current = null
            if (info.hideByUser) hidden.add(info)
            if (onWindow) window?.hide()
            onWindow = false
            view.destroy()
            showNotice()
        }
    }
}
