package com.garlatia.tvhome.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Marquee line of a scrolling text notice: [text] enters at the right edge and runs out at the left,
 * [speed] pixels a frame, [times] times; then [callback] is called once. Drawn as a plain view.
 */
class ScrollSurfaceView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, set, defStyle) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var offset = Float.NaN
    private var passes = 0

    var speed = 3
    var times = 1
    var callback: (() -> Unit)? = null
    var text: String? = null
        set(value) {
            field = value
            offset = Float.NaN
            passes = 0
            invalidate()
        }

    fun setTextSize(px: Int) {
        paint.textSize = px.toFloat()
        invalidate()
    }

    fun setTextColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val line = text ?: return
        if (passes >= times && passes > 0) return
        if (offset.isNaN()) offset = width.toFloat()
        val baseline = (height - paint.descent() - paint.ascent()) / 2
        canvas.drawText(line, offset, baseline, paint)
        offset -= speed
        if (offset < -paint.measureText(line)) {
            passes++
            offset = width.toFloat()
            if (passes >= times) {
                callback?.invoke()
                return
            }
        }
        postInvalidateOnAnimation()
    }
}
