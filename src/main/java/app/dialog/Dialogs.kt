package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.KeyEvent
import android.view.View

/** Plain dialogs whose whole content their caller builds. */
object Dialogs {

    /**
     * A dialog in [theme] (0: the context's dialog theme) showing the view that [content] builds
     * for it. [onKey] gets its keys and consumes those it answers true to; a [windowType] (an
     * overlay type, say) is set on its window.
     */
    @JvmStatic
    fun create(
        context: Context,
        theme: Int = 0,
        onKey: ((Dialog, KeyEvent) -> Any?)? = null,
        windowType: Int? = null,
        content: (Dialog) -> Any?
    ): Dialog {
        val dialog = Dialog(context, theme)
        dialog.setContentView(content(dialog) as View)
        if (onKey != null) {
            dialog.setOnKeyListener { _, _, event -> onKey(dialog, event) == true }
        }
        if (windowType != null) {
            dialog.window?.setType(windowType)
        }
        return dialog
    }
}
