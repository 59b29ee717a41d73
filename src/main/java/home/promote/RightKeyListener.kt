/*
 * Consumes only the RIGHT key-down by shaking the view sideways; the key-up and every other key
 * return false for default handling.
 */
package home.promote

import com.garlatia.tvhome.utils.shakeX
import android.view.KeyEvent
import android.view.View

/**
 * 处理右方向键
 */
class RightKeyListener : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            v!!.shakeX()
            return true
        }
        return false
    }
}
