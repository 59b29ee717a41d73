package keyboard

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/** Runs [action] when the soft keyboard's "done" key is pressed in a text field, and consumes it. */
class DoneActionListener(private val action: () -> Unit) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        action()
        return true
    }
}
