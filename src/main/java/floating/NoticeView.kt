package floating

import android.view.KeyEvent

/** A notice shown on the overlay window: it takes its data, and tells [NoticeCallback] when it is shown or done. */
interface NoticeView {
    fun setData(data: Any, callback: NoticeCallback)

    /** A key that the screen behind the window got while the notice shows; true if the notice used it. */
    fun dispatchGlobalKeyEvent(event: KeyEvent): Boolean

    fun destroy()
}
