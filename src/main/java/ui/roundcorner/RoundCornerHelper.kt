/*
 * Picks a corner-drawing policy for a view once, at construction, then forwards the view's
 * drawing, resizing and drawable updates to it. Callers pass the styleable array, plus the indices
 * of the four radius attributes through roundedDefStyle.
 */
package ui.roundcorner

import cornerpolicy.RoundCirclePolicy
import cornerpolicy.RoundedCornerPolicy
import cornerpolicy.StraightCornerPolicy
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.View

class RoundCornerHelper(
    view: View, context: Context, attrs: AttributeSet?,
    defStyle: IntArray, roundedDefStyle: IntArray
) {
    private lateinit var roundCirclePolicy: RoundCirclePolicy

    init {
        // From Lollipop on, the straight policy is chosen when all four corner radii resolve to
        // zero or less; any positive radius selects the rounded policy.
        roundCirclePolicy = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val a = context.obtainStyledAttributes(attrs, defStyle)
            val topLeftRadius = a.getDimensionPixelOffset(roundedDefStyle[2], 0)
            val topRightRadius = a.getDimensionPixelOffset(roundedDefStyle[3], 0)
            val bottomLeftRadius = a.getDimensionPixelOffset(roundedDefStyle[4], 0)
            val bottomRightRadius = a.getDimensionPixelOffset(roundedDefStyle[5], 0)
            a.recycle()

            if (topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
                RoundedCornerPolicy(view, context, attrs, defStyle, roundedDefStyle)
            } else {
                StraightCornerPolicy(view, context, attrs, defStyle, roundedDefStyle)
            }
        } else {
            // Before Lollipop the rounded policy is used whatever the radii are.
            RoundedCornerPolicy(view, context, attrs, defStyle, roundedDefStyle)
        }
    }

    fun prepareDraw(canvas: Canvas) {
        roundCirclePolicy.prepareDraw()
    }

    fun draw(canvas: Canvas) {
        roundCirclePolicy.draw(canvas)
    }

    /**
     * Always returns true after letting the policy draw the content.
     */
    fun drawContent(canvas: Canvas) = true
        .also { roundCirclePolicy.drawContent(canvas) }

    fun onSizeChanged(w: Int, h: Int, oldWidth: Int, oldHeight: Int) {
        roundCirclePolicy.onSizeChanged()
    }

    fun setForegroundDrawable(drawable: Drawable) {
        roundCirclePolicy.foregroundDrawable =drawable
    }

    fun setBorderDrawable(drawable: Drawable) {
        roundCirclePolicy.borderDrawable = drawable
        // The border path is rebuilt from the new drawable so the two stay in step.
        roundCirclePolicy.borderPath = RoundCirclePolicy.createBorderPath(drawable)
    }
}
