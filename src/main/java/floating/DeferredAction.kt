package floating

import android.view.View
import com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher as RequestHolder
import app.support2.FloatFormatter

/**
 * Runnable with three jobs chosen by kind: 0 sets a FloatWindow's focus flag, 1 passes flag to an
 * audio renderer's listener as its skip-silence state, anything else scales a View.
 */
class DeferredAction(
    val kind: Int,
    val target: Any,
    val flag: Boolean
) : Runnable {
    constructor(flag: Boolean, target: FloatWindow) : this(0, target, flag)

    override fun run() {
        val enabled = flag
        val obj = target
        when (kind) {
            0 -> {
                val window = obj as FloatWindow
                if (enabled) {
                    // Bit 8 is the not-focusable flag; 552 and 544 in ToastFloatWindow differ only
                    // by it.
                    window.layoutParams.flags = window.layoutParams.flags and 8.inv()
                } else {
                    window.layoutParams.flags = window.layoutParams.flags or 8
                }
                val manager = window.windowManager
                val floatView = window.view
                // Runs via view.post, after addView, because updateViewLayout needs a view already
                // in the manager.
                manager.updateViewLayout(floatView, window.layoutParams)
                return
            }
            1 -> {
                val holder = obj as RequestHolder
                holder.skipSilenceEnabledChanged(enabled)
                return
            }
            else -> {
                val view = obj as View
                FloatFormatter.scale(view, enabled, 1.12F)
                return
            }
        }
    }
}
