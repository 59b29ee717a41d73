package app.input

import android.content.DialogInterface
import android.view.KeyEvent
import androidx.fragment.app.DialogFragment

/**
 * The key listener of a popup dialog: Back pressed down closes [dialog] and is consumed; other
 * keys go on to the dialog's views.
 */
class DialogKeyListener(private val dialog: DialogFragment, @Suppress("UNUSED_PARAMETER") kind: Int) : DialogInterface.OnKeyListener {
    override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_DOWN) return false
        dialog.dismissAllowingStateLoss()
        return true
    }
}
