package home.promote

import com.garlatia.tvhome.utils.shakeX
import android.view.KeyEvent
import android.view.View
import databinding.HomePromoteBinding

/**
 * Mode 0 handles UP only. Mode 1 also consumes RIGHT. Every other mode handles UP and LEFT. Only
 * ACTION_DOWN of these keys returns true, so their up events pass through.
 * Posted as a Runnable after a focus request, it asks again once the layout pass is done: mode 1
 * for promoteView1, other modes for the app grid.
 */
class FocusKeyListener(val fragment: HomePromoteFragment, val mode: Int) : View.OnKeyListener, Runnable {
    override fun run() {
        val binding = fragment.binding as HomePromoteBinding
        if (mode == 1) binding.promoteView1.requestFocus() else binding.hgvHomePromote.requestFocus()
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        when (mode) {
            0 -> {
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    // The anchor is stored before the banner fetches focus. Modes 0 and 1 use
                    // viewFocusAnchor, while other modes use promoteView1.
                    fragment.focusAnchorLayout = (fragment.binding as HomePromoteBinding).viewFocusAnchor
                    (fragment.binding as HomePromoteBinding).statusBar.fetchFocus()
                    return true
                }
                return false
            }
            1 -> {
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    fragment.focusAnchorLayout = (fragment.binding as HomePromoteBinding).viewFocusAnchor
                    (fragment.binding as HomePromoteBinding).statusBar.fetchFocus()
                    return true
                }
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // v!! throws if the key arrives with a null view.
                    v!!.shakeX()
                    return true
                }
                return false
            }
            else -> {
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    fragment.focusAnchorLayout = (fragment.binding as HomePromoteBinding).promoteView1
                    (fragment.binding as HomePromoteBinding).statusBar.fetchFocus()
                    return true
                }
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    v!!.shakeX()
                    return true
                }
                return false
            }
        }
    }
}
