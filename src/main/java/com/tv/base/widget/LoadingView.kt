/*
 * Draws a white 270-degree arc and makes it turn by redrawing it at a new start angle. showLoading
 * starts an endless one-second animator whose updates go through applyAnimatedValue to set angle
 * and invalidate, and onDraw paints the arc from that angle. hideLoading, or leaving the window,
 * cancels the animator.
 */
package com.tv.base.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * A turning arc shown while something loads: [showLoading] makes it visible and turns it,
 * [hideLoading] stops it and hides it.
 */
class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.WHITE
        strokeWidth = 4f * resources.displayMetrics.density
    }
    private val bounds = RectF()
    private var angle = 0f
    private var animator: ValueAnimator? = null

    fun showLoading() {
        visibility = VISIBLE
        // A second call while the arc turns only makes the view visible again, so two animators
        // never run at once.
        if (animator?.isRunning == true) return
        animator = ValueAnimator.ofFloat(0f, 360f).apply {
            duration = 1000L
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener { applyAnimatedValue(this@LoadingView, it) }
            start()
        }
    }

    fun hideLoading() {
        animator?.cancel()
        animator = null
        visibility = GONE
    }

    override fun onDetachedFromWindow() {
        // Without this, the endless animator would keep invalidating a view that is no longer in a
        // window.
        animator?.cancel()
        animator = null
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Asks for 48 dp square, for example 144 px at density 3, unless the parent's spec fixes
        // or caps the size.
        val size = (48 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        // Insetting by the stroke width keeps the round-capped stroke inside the view, so it is
        // not clipped at the edges.
        val inset = paint.strokeWidth
        bounds.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(bounds, angle, 270f, false, paint)
    }

    companion object {
        @JvmStatic
        fun applyAnimatedValue(view: LoadingView, animator: ValueAnimator) {
            view.angle = animator.animatedValue as Float
            view.invalidate()
        }
    }
}
