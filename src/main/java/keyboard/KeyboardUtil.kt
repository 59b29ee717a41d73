package keyboard

import android.view.inputmethod.EditorInfo
import android.widget.EditText

object KeyboardUtil {
    /** The keyboard of [editText] shows a "done" key, and [listener] hears it. */
    fun setOnDoneListener(editText: EditText, listener: DoneActionListener) {
        editText.imeOptions = EditorInfo.IME_ACTION_DONE
        editText.setOnEditorActionListener(listener)
    }
}
