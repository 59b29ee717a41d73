package com.tv.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A ConstraintLayout that hands events to a listener. D-pad keys of an axis that the layout handles
 * (vertical and/or horizontal, down only while [setHandledDown] allows it) move focus as usual;
 * the other D-pad keys, and every touch and scroll event, go first to the listener set by
 * [setOnHandleEventListener] as (action, event, vertical amount, horizontal amount). A listener
 * result of true consumes the event.
 */
class EventConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var handledVertical = true
    private var handledHorizontal = true
    private var handledDown = true
    private var listener: ((Int, Any?, Float, Float) -> Any?)? = null

    fun setHandledVertical(handled: Boolean) {
        handledVertical = handled
    }

    fun setHandledHorizontal(handled: Boolean) {
        handledHorizontal = handled
    }

    fun setHandledDown(handled: Boolean) {
        handledDown = handled
    }

    fun setOnHandleEventListener(listener: ((Int, Any?, Float, Float) -> Any?)?) {
        this.listener = listener
    }

    private var interceptDown = false

    /** While set, a touch that starts on a child is taken by this layout, so the children get none of it. */
    fun setInterceptDown(intercept: Boolean) {
        interceptDown = intercept
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        (interceptDown && ev.actionMasked == MotionEvent.ACTION_DOWN) || super.onInterceptTouchEvent(ev)

    private fun handles(keyCode: Int): Boolean = when (keyCode) {
        KeyEvent.KEYCODE_DPAD_UP -> handledVertical
        KeyEvent.KEYCODE_DPAD_DOWN -> handledVertical && handledDown
        KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> handledHorizontal
        else -> true
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (!handles(event.keyCode) && listener?.invoke(event.action, event, 0f, 0f) == true) return true
        return super.dispatchKeyEvent(event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (listener?.invoke(ev.actionMasked, ev, ev.y, ev.x) == true) return true
        return super.dispatchTouchEvent(ev)
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_SCROLL &&
            listener?.invoke(
                event.actionMasked, event,
                event.getAxisValue(MotionEvent.AXIS_VSCROLL), event.getAxisValue(MotionEvent.AXIS_HSCROLL)
            ) == true
        ) return true
        return super.dispatchGenericMotionEvent(event)
    }
}
