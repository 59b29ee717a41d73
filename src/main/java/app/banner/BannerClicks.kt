package app.banner

import android.view.View
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.listener.OnBannerListener

/**
 * A click on a banner page, sent the way the banner's own page click does it: to the adapter's
 * banner listener, with the data of page [position]. The library keeps that listener private, so
 * it is read from the adapter's field.
 */
object BannerClicks {
    @JvmStatic
    fun dispatch(adapter: BannerAdapter<*, *>, position: Int, view: View) {
        val field = BannerAdapter::class.java.getDeclaredField("mOnBannerListener")
        field.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        (field.get(adapter) as OnBannerListener<Any?>?)?.OnBannerClick(adapter.getRealData(position), position)
    }
}
