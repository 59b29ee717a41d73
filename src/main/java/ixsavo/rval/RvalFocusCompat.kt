package ixsavo.rval

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.garlatia.tvhome.utils.shakeX
import com.garlatia.tvhome.utils.shakeY

/** The base-class focus search and key dispatch of a view that [RvalFocusCompat] serves. */
interface RvalFocusHost {
    fun superFocusSearch(focused: View?, direction: Int): View?
    fun superDispatchKeyEvent(event: KeyEvent): Boolean
}

/**
 * Focus and key handling of [view]: a key press that comes less than [keyEventDispatchMinTime] ms
 * after the last one is dropped; with [focusSearchOptimization] a focus search that would leave
 * [view] keeps the focus where it is, and with [boundaryShakeEnable] it shakes the focused view.
 */
class RvalFocusCompat(private val view: ViewGroup, private val host: RvalFocusHost) {
    var boundaryShakeEnable = false
    var focusSearchOptimization = false
    var keyEventDispatchMinTime = 0L
    private var lastKeyDownTime = 0L

    fun focusSearch(focused: View?, direction: Int): View? {
        val next = host.superFocusSearch(focused, direction)
        if (!focusSearchOptimization || focused == null || (next != null && isInside(next))) {
            return next
        }
        if (boundaryShakeEnable) {
            if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) focused.shakeX() else focused.shakeY()
        }
        return focused
    }

    fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (event.eventTime - lastKeyDownTime < keyEventDispatchMinTime) return true
            lastKeyDownTime = event.eventTime
        }
        return host.superDispatchKeyEvent(event)
    }

    private fun isInside(child: View): Boolean {
        var parent = child.parent
        while (parent != null) {
            if (parent === view) return true
            parent = parent.parent
        }
        return false
    }
}
