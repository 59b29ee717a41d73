/*
 * Draws text filled with a horizontal linear gradient by setting a shader on the text paint before
 * each draw. Colors come from styled attributes read in the three-argument constructor, or from
 * the public colorList and positionList arrays. The arrays win when both are set with equal
 * lengths. The one-argument constructor reads no attributes, so only the arrays can give it a
 * gradient. Because onDraw reads the fields every time, new array values show on the next draw.
 */
package com.tormevex.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.tormevex.base.R

/**
 * 渐变色文字，实现常规渐变色和多色渐变
 *   app:startColor
 *   app:endColor
 *   app:middleColor
 *   app:middlePosition
 *   positionList
 *   colorList
 */
class GradientTextView : AppCompatTextView {

    private var startColor: Int = 0

    private var endColor: Int = 0

    private var middleColor: Int = 0

    /**
     * Fraction along the gradient where middleColor sits: 0.5 puts it at the center, 0.2 nearer
     * the start.
     */
    private var middlePosition: Float = 0.5f

    var positionList: FloatArray? = null

    var colorList: IntArray? = null

    /**
     * 三个参数的构造器
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView)
        startColor = typeArray.getColor(R.styleable.GradientTextView_startColor, 0)
        endColor = typeArray.getColor(R.styleable.GradientTextView_endColor, 0)
        middleColor = typeArray.getColor(R.styleable.GradientTextView_middleColor, 0)
        middlePosition = typeArray.getFloat(R.styleable.GradientTextView_middlePosition, 0.5f)
        // Recycling must come after every read, since the typed array cannot be used afterwards.
        typeArray.recycle()
    }

    /**
     * 两个参数的构造器
     */
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, android.R.attr.textViewStyle)

    /**
     * 一个参数的构造器
     */
    constructor(context: Context) : super(context)

    override fun onDraw(canvas: Canvas) {
        // The whole string is measured as one run. The gradient goes from x 0 to this width, and
        // with CLAMP any pixels past it keep the end color.
        val width = paint.measureText(text.toString())

        val shader: LinearGradient?
        if (colorList != null && positionList != null && colorList?.size == positionList?.size) {
            // LinearGradient needs one position for each color, which is why the sizes were
            // compared above.
            shader = LinearGradient(
                    0f, 0f,
                    width, 0f,
                    colorList!!,
                    positionList,
                    Shader.TileMode.CLAMP
            )
        } else {
            // A color of 0 counts as unset, so a fully transparent color is treated the same way.
            // For example, start red and end blue with no middle falls through to the two-color
            // branch.
            if (startColor != 0 && middleColor != 0 && endColor != 0) {// 设置了startColor、endColor、middleColor
                val colorArr = intArrayOf(startColor, middleColor, endColor)
                val positionArr = floatArrayOf(0f, middlePosition, 1f)
                shader = LinearGradient(
                        0f, 0f,
                        width, 0f,
                        colorArr,
                        positionArr,
                        Shader.TileMode.CLAMP
                )
            } else if (startColor != 0 && endColor != 0) {   // 设置了startColor、endColor
                shader = LinearGradient(
                        0f, 0f,
                        width, 0f,
                        startColor,
                        endColor,
                        Shader.TileMode.CLAMP
                )
            } else { // 未同时设置startColor、endColor
                // A null shader clears any gradient left from an earlier draw, so the text uses
                // its plain color.
                shader = null
            }
        }
        // The shader has to be on the paint before super.onDraw, since the text is drawn with this
        // paint.
        paint.shader = shader
        super.onDraw(canvas)
    }

}
