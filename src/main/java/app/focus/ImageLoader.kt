package app.focus

import android.content.Context
import android.util.Log
import android.widget.ImageView
import app.core.AppContextHolder
import app.image.glide.ImageRequestBuilder
import app.image.glide.ImageRequestManager
import com.garlatia.tvhome.MainApplication
import com.tv.base.ui.BaseApplication

object ImageLoader {
    @JvmField
    val noCacheOptions: c1.f_2 = c1.f_2().g(N0.o_2.b) as c1.f_2;
    @JvmField
    val cacheOptions: c1.f_2 = c1.f_2().g(N0.o_2.c) as c1.f_2;

    @JvmStatic
    fun clearGlideCache(context: BaseApplication) {
        val glide: com.bumptech.glide.c_2 = com.bumptech.glide.c_2.b(context);
        g1.o_2.a();
        glide.b.e(0L);
        glide.a.q();
        glide.d.a();
    }
    
    @JvmStatic
    fun displayRemoteImage(context: Context?, url: String, imageView: ImageView, callback: Task?) {
        // Errors while building or starting the request are logged, not rethrown. Later load
        // failures reach GlideLoadListener, which runs callback.
        try {
            (((com.bumptech.glide.c_2.c(context).f(context) as ImageRequestManager).m() as ImageRequestBuilder)
                .O(url) as ImageRequestBuilder)
                .R(cacheOptions)
                .Q(GlideLoadListener(callback))
                .G(imageView);
        } catch (throwable: Throwable) {
            val application: MainApplication? = AppContextHolder.application
            Log.w("ImageLoader", "displayRemoteImage", throwable)
        }
    }
}
