package floating

import android.widget.FrameLayout

/** A window drawn over other apps: FloatWindow (window manager) or ToastFloatWindow (a toast's window). */
interface DownloadSession {
    /** Shows the window; [focusable] decides whether it takes the remote's keys. */
    fun setFocusable(focusable: Boolean)

    /** The content; call before [setFocusable]. */
    fun setView(layout: FrameLayout)

    fun hide()
}
