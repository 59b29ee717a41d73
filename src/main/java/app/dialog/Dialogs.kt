package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.KeyEvent
import android.view.View

/** Plain dialogs whose whole content their caller builds. */
object Dialogs {

    /**
     * A dialog titled by the string [title] (0: none) showing the view that [content] builds
     * for it. [onKey] gets its keys and consumes those it answers true to; a [windowType] (an
     * overlay type, say) is set on its window.
     */
    @JvmStatic
    fun create(
        context: Context,
        title: Int = 0,
        onKey: ((Dialog, KeyEvent) -> Any?)? = null,
        windowType: Int? = null,
        content: (Dialog) -> Any?
    ): Dialog {
        val dialog = Dialog(context)
        if (title != 0) {
            dialog.setTitle(title)
        }
        dialog.setContentView(content(dialog) as View)
        if (onKey != null) {
            dialog.setOnKeyListener { _, _, event -> onKey(dialog, event) == true }
        }
        if (windowType != null) {
            dialog.window?.setType(windowType)
        }
        return dialog
    }

    /** A [create]d dialog without title, whose content [onConfirm] builds. */
    @JvmStatic
    fun show(context: Context, onConfirm: (Dialog) -> Any?): Dialog = create(context, content = onConfirm)
}
