/*
 * Glide bitmap transformation that center-crops an image to the requested size and then paints it
 * with rounded corners of a fixed radius. transform passes the cropped bitmap to roundCrop.
 * roundCrop takes a target bitmap from the pool and fills a rounded rectangle on it, using the
 * source as a shader.
 */
package com.tv.base.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

class GlideRoundTransform : BitmapTransformation {
    /**
     * Used as both the x and y corner radius, in pixels of the cropped bitmap; 0 gives square
     * corners.
     */
    private var radius = 0f

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param radius  圆角半径
     */
    constructor(context: Context?, radius: Float) {
        this.radius = radius
    }

    constructor(context: Context) : this(context, 0f)

    public override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // Rounds the center-cropped bitmap, not toTransform itself.
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight))
    }

    private fun roundCrop(pool: BitmapPool, source: Bitmap): Bitmap {
        // If pool.get gives null, a new ARGB_8888 bitmap of the same size is made instead.
        var result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888)
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888)
        }
        val canvas: Canvas = Canvas(result)
        val paint: Paint = Paint()
        // The rectangle matches the source size exactly, so the CLAMP edge mode never comes into
        // play.
        paint.setShader(BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP))
        paint.setAntiAlias(true)
        val rectF: RectF = RectF(0f, 0f, source.getWidth().toFloat(), source.getHeight().toFloat())
        canvas.drawRoundRect(rectF, radius, radius, paint)
        return result
    }

    public override fun updateDiskCacheKey(messageDigest: MessageDigest) {}

    fun getId(): String {
        // The radius is rounded to a whole number: a radius of 7.6 gives the class name followed
        // by 8.
        return GlideRoundTransform::class.java.getName() + Math.round(radius)
    }
}
