/*
 * An image view that plays an animated GIF from a drawable resource through Glide, logging success
 * and showing a toast when loading fails. setResource starts the load into this view, stopFinish
 * either swaps in a still image or halts the running GIF, and release cancels the view's Glide
 * request and drops its drawable.
 */
package com.tormevex.base.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import file.browse.FileUtils

/**
 * 加载gif 图 view
 */
class GifView : AppCompatImageView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    fun release() {
        val manager = Glide.with(context)
        with(manager) {
            // Clearing through the Glide manager cancels any pending load for this view and frees
            // its resource before the drawable is removed below.
            clear(this@GifView)
        }
        setImageDrawable(null)
    }

    fun setResource(resId: Int) {
        Glide.with(context)
            .asGif()
            .apply(RequestOptions())
            .load(resId)
            .listener(object : RequestListener<GifDrawable> {
                override fun onResourceReady(resource: GifDrawable, model: Any, target: Target<GifDrawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    Log.d("GifView", "onResourceReady: gif res load success. ")
                    // Returning false lets Glide go on to set the GIF on the target itself.
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>, isFirstResource: Boolean): Boolean {
                    FileUtils.showToast(context, "加载动画失败", 0)
                    Log.e("GifView", "onLoadFailed: gif res load failed. ", e)
                    // Returning false keeps Glide's default failure handling after the toast and
                    // log.
                    return false
                }

            })
            .into(this)
    }

    /**
     * The default -1, like any id not above 0, takes the stop branch. If the drawable is not yet a
     * GifDrawable, for example before a load has finished, nothing changes.
     */
    fun stopFinish(resId: Int = -1) {
        if (resId > 0) {
            setImageResource(resId)
        } else {
            if (drawable is GifDrawable) {
                (drawable as? GifDrawable)?.stop()
            }
        }
    }

}
