/*
 * Draws its text as an outline by switching the base class's text paint to stroke style before
 * each draw.
 */
package com.tormevex.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue

class StrokeTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MarqueeTextView(context, attributeSet, defStyleAttr) {
    override fun onDraw(canvas: Canvas) {
        val paint: TextPaint = paint
        paint.style = Paint.Style.STROKE
        // Width is 1 dp rounded to whole pixels: at density 2.0 that is 2.0 + 0.5 = 2.5, cut to 2
        // px.
        paint.setStrokeWidth(
            (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1f,
                context.resources.displayMetrics
            ) + 0.5f).toInt().toFloat()
        )
        super.onDraw(canvas)
    }
}
