package service

import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.data.model.DeviceInfo
import com.garlatia.tvhome.notice.LockNoticeView
import floating.ContextCallback
import floating.FloatWindow
import floating.NoticeCallback

/**
 * The server's lock on this box (ForeverConfig's lock info, handed over by the background task):
 * while there is one, a [LockNoticeView] covers every screen on an overlay window and takes every
 * key; when the lock is lifted (null), the window goes.
 */
object LockManager {
    private var window: FloatWindow? = null
    private var view: LockNoticeView? = null

    fun onLockInfo(info: DeviceInfo?) {
        if (info == null) {
            view?.let {
                it.destroy()
                window?.hide()
            }
            view = null
            return
        }
        val floatWindow = window ?: FloatWindow(MainApplication.application).also {
            window = it
            // The window follows each new activity; the one in front is handed over now.
            MainApplication.currentActivity?.let { activity -> ContextCallback(0, it, MainApplication.application)(activity) }
        }
        val shown = view
        val lockView = shown ?: LockNoticeView(floatWindow.context).also { view = it }
        lockView.setData(info, Shown)
        if (shown == null) {
            floatWindow.setView(lockView)
            floatWindow.setFocusable(true)
        }
    }

    /** The lock notice never dismisses itself; only a lifted lock takes it down. */
    private object Shown : NoticeCallback {
        override fun onShown() = Unit

        override fun onDismiss() = Unit
    }
}
