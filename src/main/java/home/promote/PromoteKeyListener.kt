/*
 * Types 0 and 1 record which bottom card UP leaves from, and the last type returns to it on DOWN,
 * so vertical moves come back to the same card. UP from type 2 or the last type records a top card
 * and hands focus to the status bar. Presses at a row's edge shake the view and are consumed, so
 * focus does not move.
 */
package home.promote

import com.garlatia.tvhome.utils.shakeX
import android.view.KeyEvent
import android.view.View

/**
 * Key handling for HomeNormalClockContentFragment cards, selected by type. Only ACTION_DOWN events act.
 */
class PromoteKeyListener(private val fragment: HomeNormalClockContentFragment, private val type: Int) :
    View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent) = when (type) {
        0 -> {
            if (event.action == KeyEvent.ACTION_DOWN &&
                keyCode == KeyEvent.KEYCODE_DPAD_UP
            ) {
                fragment.bottomFocusView = fragment.binding.bottomLeftCard
            }
            // The event is not consumed, so the default focus search still moves focus up.
            false
        }
        1 -> {
            if (event.action == KeyEvent.ACTION_DOWN &&
                keyCode == KeyEvent.KEYCODE_DPAD_UP
            ) {
                fragment.bottomFocusView = fragment.binding.bottomRightCard
            }

            // UP is recorded above but not consumed. Only RIGHT is consumed here.
            if (event.action == KeyEvent.ACTION_DOWN &&
                keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
            ) {
                view!!.shakeX()
                true
            } else {
                false
            }
        }
        2 -> {
            if (event.action == KeyEvent.ACTION_DOWN &&
                keyCode == KeyEvent.KEYCODE_DPAD_UP
            ) {
                fragment.topFocusView = fragment.binding.topLeftCard
                fragment.binding.statusBar.fetchFocus()
                true
            } else if (event.action == KeyEvent.ACTION_DOWN &&
                keyCode == KeyEvent.KEYCODE_DPAD_LEFT
            ) {
                view!!.shakeX()
                true
            } else {
                false
            }
        }
        else -> {
            if (event.action == KeyEvent.ACTION_DOWN &&
                keyCode == KeyEvent.KEYCODE_DPAD_UP
            ) {
                fragment.topFocusView = fragment.binding.topRightCard
                fragment.binding.statusBar.fetchFocus()
                true
            } else if (event.action == KeyEvent.ACTION_DOWN &&
                keyCode == KeyEvent.KEYCODE_DPAD_DOWN &&
                fragment.bottomFocusView != null
            ) {
                fragment.bottomFocusView?.requestFocus()
                true
            } else if (event.action == KeyEvent.ACTION_DOWN &&
                keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
            ) {
                view!!.shakeX()
                true
            } else {
                false
            }
        }
    }
}
