package com.tv.base.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A frame that folds its content away and opens it again, animating its height between 0 and the
 * height the content needs. The full height is taken after the first layout ([updateLayout]).
 */
class ExpandLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var isExpand = true
        private set
    private var viewHeight = 0

    init {
        post { updateLayout(this) }
    }

    /** Opens the content when it is folded and folds it when it is open. */
    fun toggleExpand() {
        isExpand = !isExpand
        val from = height
        val to = if (isExpand) viewHeight else 0
        ValueAnimator.ofInt(from, to).apply {
            duration = 300L
            addUpdateListener { applyAnimatedValue(this@ExpandLayout, it) }
            start()
        }
    }

    private fun setViewHeight(height: Int) {
        layoutParams?.let {
            it.height = height
            layoutParams = it
        }
    }

    companion object {
        @JvmStatic
        fun applyAnimatedValue(layout: ExpandLayout, animator: ValueAnimator) {
            layout.setViewHeight(animator.animatedValue as Int)
        }

        /** Takes the content's full height and shows the layout folded or open as it stands. */
        @JvmStatic
        fun updateLayout(layout: ExpandLayout) {
            layout.viewHeight = layout.measuredHeight
            layout.setViewHeight(if (layout.isExpand) layout.viewHeight else 0)
        }
    }
}
