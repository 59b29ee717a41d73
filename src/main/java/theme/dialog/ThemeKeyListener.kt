package theme.dialog

import android.content.DialogInterface
import android.view.KeyEvent

/** Closes the "theme applied" dialog on the release of any key, and keeps the keys from the page below. */
class ThemeKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP) {
            dialog.dismiss()
        }
        return true
    }
}
