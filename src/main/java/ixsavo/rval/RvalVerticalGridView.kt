package ixsavo.rval

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.leanback.widget.VerticalGridView
import app.ui.BoundaryKeyListener

/**
 * Focus search and key dispatch go through mCompat, which is given this view twice: once as the
 * view and once as the RvalFocusHost callback.
 */
open class RvalVerticalGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : VerticalGridView(context, attrs), RvalFocusHost {

    private val mCompat = RvalFocusCompat(this, this)

    /**
     * Goes through the keyEventDispatchMinTime setter, so the value ends up in mCompat.
     */
    fun applyPreferredKeyEventDispatchMinTime() {
        keyEventDispatchMinTime = 80
    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        return mCompat.focusSearch(focused, direction)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return mCompat.dispatchKeyEvent(event)
    }

    /**
     * Calls the base VerticalGridView directly. Calling focusSearch here would loop back into
     * mCompat.
     */
    override fun superFocusSearch(focused: View?, direction: Int): View? {
        return super.focusSearch(focused, direction)
    }

    override fun superDispatchKeyEvent(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }

    // The listener is not forwarded to mCompat.
    var boundaryKeyListener: BoundaryKeyListener?
        get() = null
        set(value) {
        }
    var boundaryShakeEnable: Boolean
        get() = mCompat.boundaryShakeEnable
        set(value) {
            mCompat.boundaryShakeEnable = value
        }
    var focusSearchOptimization: Boolean
        get() = mCompat.focusSearchOptimization
        set(value) {
            mCompat.focusSearchOptimization = value
        }
    var keyEventDispatchMinTime: Long
        get() = mCompat.keyEventDispatchMinTime
        set(value) {
            mCompat.keyEventDispatchMinTime = value
        }
}
