package ixsavo.rval

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.leanback.widget.L
import androidx.leanback.widget.M_2
import androidx.leanback.widget.VerticalGridView
import app.ui.BoundaryKeyListener

/**
 * Focus search and key dispatch go through mCompat, which is given this view twice: once as the
 * view and once as the L callback.
 */
open class RvalVerticalGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : VerticalGridView(context, attrs), L {

    private val mCompat = M_2(this, this)

    /**
     * Goes through the keyEventDispatchMinTime setter, so the value ends up in mCompat.f.
     */
    fun applyPreferredKeyEventDispatchMinTime() {
        keyEventDispatchMinTime = 80
    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        return mCompat.b(focused, direction)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return mCompat.a(event)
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
        get() = mCompat.e
        set(value) {
            mCompat.e = value
        }
    var focusSearchOptimization: Boolean
        get() = mCompat.d_201
        set(value) {
            mCompat.d_201 = value
        }
    var keyEventDispatchMinTime: Long
        get() = mCompat.f
        set(value) {
            mCompat.f = value
        }
}
