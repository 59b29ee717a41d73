/*
 * Key listener that returns true for some D-pad presses, which marks them handled and keeps the
 * default focus search from moving in those directions. The mode picks whether left or right is
 * blocked along with up.
 */
package agreement

import android.view.KeyEvent
import android.view.View

// Consumes key-down presses of up/left (mode 0) or up/right (other modes)
class DpadKeyListener(val mode: Int) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        return when (mode) {
            // Key-up events always return false. Focus movement is driven by key-down, so blocking
            // the down press is enough.
            0 -> if (event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    true
                } else {
                    false
                }
            } else {
                false
            }
            else -> if (event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                ) {
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }
    }
}
