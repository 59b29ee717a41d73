/*
 * Binds the media home page. The contentGrid view is found once and handed to the PageBinding base
 * as its grid. This class exposes that grid again as contentGrid, next to the top bar and the
 * page-down tip.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.PageBinding
import app.databinding.SimpleDataBinding
import app.databinding.need
import com.garlatia.tvhome.R
import com.garlatia.tvhome.widget.StatusBarView
import com.tv.libflow.widget.TvSelectedHorizontalGridView

/** The media home page (layout fragment_media_page): the top bar [fileList], the tile grid, the page-down tip. */
class MediaPageBinding(root: View) : PageBinding(root, root.need(R.id.contentGrid)) {
    @JvmField val fileList: StatusBarView = root.need(R.id.fileList)
    /**
     * The same object as the base class's gridView, so both names reach one grid.
     */
    @JvmField val contentGrid: TvSelectedHorizontalGridView = gridView
    @JvmField val pagDownTip: View = root.need(R.id.pagDownTip)

    companion object {
        // Exposed as a static method so Java can call inflate on the class itself.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            MediaPageBinding(SimpleDataBinding.inflateRoot(inflater, R.layout.fragment_media_page, parent, attach))
    }
}
