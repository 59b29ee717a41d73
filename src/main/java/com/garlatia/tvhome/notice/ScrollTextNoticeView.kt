/*
 * Shows a notice as a scrolling text bar drawn by a full-width ScrollSurfaceView that is 112 dp
 * tall. The init block fixes the bar's height, its text size of 38 sp and its white text color.
 * setData later copies speed, content and showTimes from the NoticeInfo into the bar and wraps the
 * notice and callback in an ItemActionCallback. It then moves the bar to the top or bottom edge
 * and calls onShown as soon as this setup is done.
 */
package com.garlatia.tvhome.notice

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import com.garlatia.tvhome.R
import com.garlatia.tvhome.widget.ScrollSurfaceView
import floating.NoticeCallback
import helpers.ItemActionCallback

class ScrollTextNoticeView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyle: Int = 0,
) : BaseNoticeView(context, set, defStyle) {


    private val scrollView: ScrollSurfaceView = ScrollSurfaceView(context)

    init {
        val height: Int
        // Adding 0.5f before truncating rounds to the nearest pixel. For example, at density 1.5,
        // 112 dp becomes 168.0, plus 0.5 gives 168.5, which is stored as 168.
        height = (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            112f, context.resources.displayMetrics
        ) + 0.5f).toInt()
        addView(scrollView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
        val resources = scrollView.resources
        val shapeXR =
            (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                38f, context.resources.displayMetrics
            ) + 0.5f).toInt()
        scrollView.setTextSize(shapeXR)
        scrollView.setTextColor(resources.getColor(R.color.clr_white))
    }

    override fun setData(data: Any, callback: NoticeCallback) {
        setData(data as NoticeInfo, callback)
    }

    /**
     * Returning false keeps touches flowing to the children instead of this container taking them.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    fun setData(data: NoticeInfo, callback: NoticeCallback) {
        val scrollView = scrollView
        scrollView.speed = data.speed
        scrollView.text = data.content
        scrollView.times = data.showTimes
        scrollView.callback = ItemActionCallback(info = data, c = callback)
        val layoutParams = scrollView.layoutParams as FrameLayout.LayoutParams
        // Only 1 selects the top edge and the top background. Every other value, including the
        // default 2, uses the bottom edge.
        when (data.position) {
            1 -> {
                layoutParams.gravity = Gravity.TOP
                scrollView.setBackgroundResource(R.drawable.bg_top_notice)
            }

            else -> {
                layoutParams.gravity = Gravity.BOTTOM
                scrollView.setBackgroundResource(R.drawable.bg_bottom_notice)
            }
        }
        // Assigning the params back makes the view request a new layout, so the changed gravity
        // takes effect.
        scrollView.layoutParams = layoutParams
        callback.onShown()
    }
}
