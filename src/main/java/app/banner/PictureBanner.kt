package app.banner

import android.content.Context
import android.util.AttributeSet
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter

/** The picture viewer's pager: a looping banner of picture paths that also turns page by page. */
class PictureBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Banner<String, BannerAdapter<String, *>>(context, attrs) {

    /** Turns to the previous picture. */
    fun preItem() {
        setCurrentItem(currentItem - 1)
    }

    /** The index in the banner's data of the picture shown (the pager position counts the loop's extra pages). */
    val itemRealPosition: Int get() = adapter.getRealPosition(currentItem)

    /** Turns to the next picture. */
    fun nextItem() {
        setCurrentItem(currentItem + 1)
    }
}
