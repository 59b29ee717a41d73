/*
 * Looks up the picture viewer's views from activity_show_picture and drives the pager's loop time.
 * autoPlayView is a second name for the same PictureBanner, and writing autoPlayInterval passes it
 * to the pager in milliseconds. inflate defaults to no parent and no attaching, so a plain
 * inflate(inflater) builds a detached root.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.leanback.widget.HorizontalGridView
import androidx.viewbinding.ViewBinding
import app.banner.PictureBanner
import com.garlatia.tvhome.R
import com.tv.libflow.widget.TvSelectedHorizontalGridView

/**
 * The picture viewer (layout activity_show_picture). The pager plays itself: [autoPlayView] is the
 * pager, and [autoPlayInterval] (seconds) is the time each picture stays.
 */
class ShowPictureBinding(private val root: View) : ViewBinding {
    @JvmField val picturePager: PictureBanner = root.need(R.id.picturePager)
    @JvmField val autoPlayView: PictureBanner = picturePager
    @JvmField val rotateLayout: LinearLayout = root.need(R.id.rotateLayout)
    @JvmField val mainGrid: HorizontalGridView = root.need(R.id.mainGrid)
    @JvmField val rotateList: TvSelectedHorizontalGridView = root.need(R.id.rotateList)
    @JvmField val pageLayout: LinearLayout = root.need(R.id.pageLayout)
    @JvmField val optionList: TvSelectedHorizontalGridView = root.need(R.id.optionList)

    var autoPlayInterval: Long = 0L
        set(value) {
            field = value
            // Seconds to milliseconds: an interval of 5 becomes setLoopTime(5000). The field keeps
            // the seconds value, so reading it returns what was written.
            picturePager.setLoopTime(value * 1000L)
        }

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            ShowPictureBinding(SimpleDataBinding.inflateRoot(inflater, R.layout.activity_show_picture, parent, attach))
    }
}
