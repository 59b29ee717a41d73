package app.appselect

import android.content.DialogInterface
import android.view.KeyEvent
import androidx.fragment.app.DialogFragment

/**
 * The keys of an item's operation overlay (kind 0, [fragment] the overlay): BACK, on its down
 * event, closes the overlay; every other key passes on.
 */
class KeyDismissListener(private val fragment: DialogFragment, private val kind: Int) : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (kind == 0 && keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
            fragment.dismissAllowingStateLoss()
            return true
        }
        return false
    }
}
