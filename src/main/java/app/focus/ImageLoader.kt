/*
 * Loads images into ImageViews through Glide and clears Glide's memory cache. Requests go through
 * the app's own request manager and builder types. Remote URLs keep their source data in the disk
 * cache, while local files bypass it. Both loads attach a GlideLoadListener so that a failure runs
 * the caller's Task.
 */
package app.focus

import android.content.Context
import android.util.Log
import android.widget.ImageView
import app.resources.AppContextHolder
import app.image.glide.ImageRequestBuilder
import app.image.glide.ImageRequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.util.Util
import com.garlatia.tvhome.MainApplication
import com.tv.base.ui.BaseApplication

object ImageLoader {
    @JvmField
    val noCacheOptions: RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE) as RequestOptions;
    @JvmField
    val cacheOptions: RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA) as RequestOptions;

    @JvmStatic
    fun clearGlideCache(context: BaseApplication) {
        // clearMemory empties only the memory caches, leaving the disk cache intact, and Glide
        // requires it to run on the main thread.
        val glide: com.bumptech.glide.Glide = com.bumptech.glide.Glide.get(context);
        glide.clearMemory()
    }
    
    @JvmStatic
    fun displayRemoteImage(context: Context?, url: String, imageView: ImageView, callback: Task?) {
        // A null context throws at context!!. That, a failed cast, or any other error while
        // building the request is caught and logged, so nothing is loaded and callback does not
        // run.
        try {
            (((com.bumptech.glide.Glide.with(context!!) as ImageRequestManager).asDrawable() as ImageRequestBuilder)
                .load(url) as ImageRequestBuilder)
                .apply(cacheOptions)
                .addListener(GlideLoadListener(callback))
                .into(imageView);
        } catch (throwable: Throwable) {
            val application: MainApplication? = AppContextHolder.application
            Log.w("ImageLoader", "displayRemoteImage", throwable)
        }
    }

    /** A picture file shown as [displayRemoteImage] shows a URL; a failed load runs [callback]. */
    @JvmStatic
    fun displayLocalImage(context: Context?, file: java.io.File, imageView: ImageView, callback: Task?) {
        try {
            (((com.bumptech.glide.Glide.with(context!!) as ImageRequestManager).asDrawable() as ImageRequestBuilder)
                .load(file) as ImageRequestBuilder)
                .apply(noCacheOptions)
                .addListener(GlideLoadListener(callback))
                .into(imageView);
        } catch (throwable: Throwable) {
            Log.w("ImageLoader", "displayLocalImage", throwable)
        }
    }
}
