/*
 * Draws one rounded rectangle and moves it between tab views that callers pass as pairs of a view
 * and an optional fill color, with a null color falling back to mBgColor. onPageFixed snaps the
 * rectangle to a tab at full view height, onGetFocus moves it to a tab's bounds directly or
 * through an animator, onLoseFocus shrinks it toward a thin bar at the tab's bottom, and
 * onPageScrolled places it between two tabs by scroll offset while blending their colors. Each of
 * these four methods cancels any running animator before writing mDrawAreaRect, so two animations
 * never write the rectangle at once. The full height comes from onSizeChanged, so full-height
 * placements made before layout get zero height.
 */
package com.tormevex.base.widget.indicator

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import util.FloatLerp

/**
 * 矩形高亮指示器
 */
class TabIndicatorView : View {

    /**
     * 用于滑动动画
     */
    private val mStartInterpolator: Interpolator = LinearInterpolator()
    /**
     * Together with mStartInterpolator, shapes the left and right edges separately in
     * onPageScrolled; both are linear, so each edge moves in direct proportion to the scroll
     * factor.
     */
    private val mEndInterpolator: Interpolator = LinearInterpolator()
    /**
     * Blends the current and next tab colors in onPageScrolled by the same factor as the position.
     */
    private val mColorInterpolator = ArgbEvaluator()

    /**
     * 背景色相关属性
     */
    private val mBgColor: Int

    private val mBgStartColor: Int

    private val mBgEndColor: Int

    /**
     * Kept so clearAnim can cancel an unfinished transition before a new placement overwrites the
     * rectangle.
     */
    private var mBarAnimator: ValueAnimator? = null

    /**
     * 矩形圆角半径
     */
    private val mRoundRadius: Float

    /**
     * 矩形高度-宿主高度
     */
    private var mHeight: Int = 0

    /**
     * 画笔
     */
    private val mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 矩形所占区域
     */
    private val mDrawAreaRect = RectF()

    /**
     * 矩形缩放因子
     */
    private val mRectSpacingScaleFactor: Float

    /**
     * 矩形缩放间距
     */
    private val mRectSpacing: Float

    /**
     * 横条最小宽度
     */
    private val mBarMinWidth: Int

    /**
     * 横条高度
     */
    private val mBarHeight: Int

    /**
     * 横条左右缩小的间距
     */
    private val mBarHorizontalPadding: Int

    /**
     * 横条动画时间
     */
    private val mBarAnimDuration: Int

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Each attribute has a fallback: black fill, radius 10, paddings 30, minimum bar width 50,
        // bar height 5, duration 300 ms.
        val typedArray = context.obtainStyledAttributes(attrs, com.tormevex.base.R.styleable.TabIndicatorView)
        mBgColor = typedArray.getColor(
            com.tormevex.base.R.styleable.TabIndicatorView_bgColor,
            Color.BLACK
        )
        mBgStartColor = typedArray.getColor(
            com.tormevex.base.R.styleable.TabIndicatorView_bgStartColor,
            Color.WHITE
        )
        mBgEndColor = typedArray.getColor(
            com.tormevex.base.R.styleable.TabIndicatorView_bgEndColor,
            Color.WHITE
        )
        mPaint.color = mBgColor
        mRoundRadius = typedArray.getDimension(
            com.tormevex.base.R.styleable.TabIndicatorView_bgRadius,
            10f
        )
        val rectHorizontalPadding =
            typedArray.getDimensionPixelSize(
                com.tormevex.base.R.styleable.TabIndicatorView_rectHorizontalPadding,
                30
            )
        // Half of the scale beyond 1: a scale of 1.2 gives 0.1. The default of 1 gives 0, and any
        // scale below 1 gives a negative value; both switch off the widening branches below.
        mRectSpacingScaleFactor =
            (typedArray.getFloat(com.tormevex.base.R.styleable.TabIndicatorView_rectScaleFactor, 1f) - 1) / 2
        // With padding 30 and factor 0.1 this is 3, which is taken back off each widened side.
        mRectSpacing = rectHorizontalPadding * mRectSpacingScaleFactor
        mBarMinWidth =
            typedArray.getDimensionPixelSize(com.tormevex.base.R.styleable.TabIndicatorView_barMinWidth, 50)
        mBarHeight =
            typedArray.getDimensionPixelSize(com.tormevex.base.R.styleable.TabIndicatorView_barHeight, 5)
        mBarHorizontalPadding =
            typedArray.getDimensionPixelSize(
                com.tormevex.base.R.styleable.TabIndicatorView_barHorizontalPadding,
                30
            )
        mBarAnimDuration = typedArray.getInt(com.tormevex.base.R.styleable.TabIndicatorView_barAnimDuration, 300)
        // Recycled only after every attribute has been read, since the array can't be used
        // afterwards.
        typedArray.recycle()
    }

    /**
     * Cancels first, then drops the reference so a later call doesn't cancel it again.
     */
    private fun clearAnim() {
        mBarAnimator?.cancel()
        mBarAnimator = null
    }

    /**
     * Sets the color at once, with no blending, even when the position is animated.
     */
    private fun refreshColor(data: Pair<out View, Int?>) {
        val colorRight = data.second ?: mBgColor
        mPaint.color = colorRight
    }

    /**
     * Targets the tab's own top and bottom, unlike onPageFixed, which spans 0 to the view height.
     */
    fun onGetFocus(data: Pair<out View, Int?>?, animated: Boolean) {
        if (data == null) return
        clearAnim()
        // A right edge of 0 is taken to mean the rectangle was never placed, so it snaps without
        // animating.
        if (mDrawAreaRect.right == 0f) {
            //还没有设置过
            onPageFixed(data)
            return
        }
        refreshColor(data)
        // Captures the current edges as the animation's start before the update listener starts
        // overwriting them.
        val left = mDrawAreaRect.left
        val right = mDrawAreaRect.right
        val top = mDrawAreaRect.top
        val bottom = mDrawAreaRect.bottom
        val finalLeft: Float
        val finalRight: Float
        val finalTop: Float
        val finalBottom = data.first.bottom.toFloat()
        // Example: tab at 200..300 with factor 0.1 and spacing 3 gives extraSpacing 10, so the
        // target is 193..307, wider than the tab by 7 on each side.
        if (mRectSpacingScaleFactor > 0 && mRectSpacing > 0) {
            val extraSpacing = mRectSpacingScaleFactor * data.first.width
            finalLeft = data.first.left - extraSpacing + mRectSpacing
            finalRight = data.first.right + extraSpacing - mRectSpacing
            finalTop = data.first.top.toFloat()
        } else {
            finalLeft = data.first.left.toFloat()
            finalRight = data.first.right.toFloat()
            finalTop = data.first.top.toFloat()
        }
        if (animated) {
            //动画过渡
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.duration = mBarAnimDuration.toLong()
            // Each frame passes the target edge, the captured start edge and the fraction to
            // FloatLerp.lerp for all four edges, then redraws.
            animator.addUpdateListener {
                val value = it.animatedValue as Float
                mDrawAreaRect.left = FloatLerp.lerp(finalLeft, left, value, left)
                mDrawAreaRect.right = FloatLerp.lerp(finalRight, right, value, right)
                mDrawAreaRect.top = FloatLerp.lerp(finalTop, top, value, top)
                mDrawAreaRect.bottom = FloatLerp.lerp(finalBottom, bottom, value, bottom)
                invalidate()
            }
            animator.start()
            mBarAnimator = animator
        } else {
            //悬停
            mDrawAreaRect.left = finalLeft
            mDrawAreaRect.right = finalRight
            mDrawAreaRect.top = finalTop
            mDrawAreaRect.bottom = finalBottom
            invalidate()
        }
    }

    /**
     * Changes only left, right and top; the bottom stays wherever the last placement left it.
     */
    fun onLoseFocus(data: Pair<out View, Int?>?, animated: Boolean) {
        if (data == null) return
        clearAnim()
        refreshColor(data)
        // The animation starts from the tab's own bounds, not from the rectangle's current
        // position.
        val left = data.first.left.toFloat()
        val right = data.first.right.toFloat()
        val top = data.first.top.toFloat()
        val bottom = data.first.bottom.toFloat()

        // Keeps the bar at least mBarMinWidth wide. Width 100, padding 30 and minimum 50 give 40 <
        // 50, so dx = 25 and the bar is 50 wide; width 200 gives dx 30 and a 140-wide bar. A tab
        // narrower than the minimum gives a negative dx, so the bar extends past the tab's edges.
        val dx =
            if ((data.first.width - mBarHorizontalPadding * 2).toFloat() < mBarMinWidth) {
                (data.first.width - mBarMinWidth) / 2f
            } else {
                mBarHorizontalPadding.toFloat()
            }
        val finalLeft: Float
        val finalRight: Float
        val finalTop: Float
        // This is the bar's top edge: the tab's bottom raised by mBarHeight. It is assigned to top
        // below, never to bottom.
        val finalBottom = bottom - mBarHeight
        finalLeft = left + dx
        finalRight = right - dx
        finalTop = finalBottom

        if (animated) {
            //非选中状态
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.duration = mBarAnimDuration.toLong()
            animator.addUpdateListener {
                val value = it.animatedValue as Float
                mDrawAreaRect.left = FloatLerp.lerp(finalLeft, left, value, left)
                mDrawAreaRect.right = FloatLerp.lerp(finalRight, right, value, right)
                mDrawAreaRect.top = FloatLerp.lerp(finalTop, top, value, top)
                invalidate()
            }
            animator.start()
            mBarAnimator = animator
        } else {
            mDrawAreaRect.left = finalLeft
            mDrawAreaRect.right = finalRight
            mDrawAreaRect.top = finalTop
            invalidate()
        }
    }

    /**
     * Widens the rectangle the same way as onGetFocus, but spans the whole view height from
     * mHeight.
     */
    fun onPageFixed(data: Pair<out View, Int?>?) {
        if (data == null) return
        clearAnim()
        if (mRectSpacingScaleFactor > 0 && mRectSpacing > 0) {
            val extraSpacing = mRectSpacingScaleFactor * data.first.width
            mDrawAreaRect.left = data.first.left - extraSpacing + mRectSpacing
            mDrawAreaRect.right = data.first.right + extraSpacing - mRectSpacing
        } else {
            mDrawAreaRect.left = data.first.left.toFloat()
            mDrawAreaRect.right = data.first.right.toFloat()
        }
        // A full-height span, so mHeight must already be set by onSizeChanged or the rectangle has
        // no height.
        mDrawAreaRect.top = 0f
        mDrawAreaRect.bottom = mHeight.toFloat()
        refreshColor(data)
        invalidate()
    }

    /**
     * position is not used; the placement depends only on the two views and the offset.
     */
    fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        current: Pair<out View, Int?>?,
        next: Pair<out View, Int?>?
    ) {
        if (current == null || next == null) return
        // When both pairs hold the same view there is nothing to move between, so the current
        // placement and color are kept.
        if (current.first == next.first) return
        clearAnim()
        var centerLeft = current.first.left.toFloat()
        var centerRight = current.first.right.toFloat()
        var nextLeft = next.first.left.toFloat()
        var nextRight = next.first.right.toFloat()
        if (mRectSpacingScaleFactor > 0 && mRectSpacing > 0) {
            val extraSpacing = mRectSpacingScaleFactor * current.first.width
            val nextExtraSpacing = mRectSpacingScaleFactor * next.first.width
            centerLeft = current.first.left - extraSpacing + mRectSpacing
            centerRight = current.first.right + extraSpacing - mRectSpacing
            nextLeft = next.first.left - nextExtraSpacing + mRectSpacing
            nextRight = next.first.right + nextExtraSpacing - mRectSpacing
        }
        // Uses the offset when the next tab lies to the right and its complement otherwise. A
        // factor of exactly 0 becomes 1, which puts the rectangle fully on the next tab.
        val factor = (if (nextLeft > centerLeft) positionOffset else (1 - positionOffset)).takeIf {
            it != 0f
        } ?: 1f
        // Example: edges 0 and 100 with factor 0.25 put the left edge at 25.
        mDrawAreaRect.left = mStartInterpolator.getInterpolation(factor) * (nextLeft - centerLeft) + centerLeft
        mDrawAreaRect.right = mEndInterpolator.getInterpolation(factor) * (nextRight - centerRight) + centerRight
        mDrawAreaRect.top = 0f
        mDrawAreaRect.bottom = mHeight.toFloat()
        val left = current.second ?: mBgColor
        val right = next.second ?: mBgColor
        // Equal colors skip the evaluator. Otherwise factor 0 gives the current tab's color and
        // factor 1 gives the next tab's color.
        if (left == right) {
            mPaint.color = left
        } else {
            mPaint.color = mColorInterpolator.evaluate(factor, left, right) as Int
        }
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Stores the height that the full-height placements use later.
        mHeight = h
    }

    override fun onDraw(canvas: Canvas) {
        // Until a placement method runs, the rectangle is all zeros, so nothing visible is drawn.
        canvas.drawRoundRect(mDrawAreaRect, mRoundRadius, mRoundRadius, mPaint)
    }
}
