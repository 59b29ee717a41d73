package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.garlatia.tvhome.R
import com.garlatia.tvhome.filemanager.model.FileTabInfo
import com.tv.base.widget.LoadingView
import com.tv.libflow.widget.TvSelectedVerticalGridView
import file.browse.FileItem

/**
 * The file list of a storage device (layout fragment_file_list): the list [gridFiles] (also
 * [gridView]), its loading and empty states ([setShowFail]), and the details panel of the selected
 * file [item] of the tab [tabInfo].
 */
class FragmentFileListBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val layoutContent: FrameLayout = root.need(R.id.layoutContent)
    @JvmField val gridFiles: TvSelectedVerticalGridView = root.need(R.id.gridFiles)
    @JvmField val gridView: TvSelectedVerticalGridView = gridFiles
    @JvmField val failView: TextView = root.need(R.id.failView)
    @JvmField val loadingView: LoadingView = root.need(R.id.loadingView)
    @JvmField val frameFileInfo: LinearLayout = root.need(R.id.frameFileInfo)
    @JvmField val ivPic: ImageView = root.need(R.id.ivPic)
    @JvmField val statusView: TextView = root.need(R.id.statusView)
    @JvmField val footer: LinearLayout = root.need(R.id.footer)
    @JvmField val titleView: TextView = root.need(R.id.titleView)
    @JvmField val subtitleView: TextView = root.need(R.id.subtitleView)

    private var failShown: Boolean by bound(false)
    var tabInfo: FileTabInfo? by bound(null)
    var item: FileItem? by bound(null)

    /** Shows or hides the empty state. */
    fun setShowFail(show: Boolean) {
        failShown = show
    }

    override fun bindAll() {
        failView.visibility = if (failShown) View.VISIBLE else View.GONE
        if (item != null) frameFileInfo.visibility = View.VISIBLE
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentFileListBinding(inflateRoot(inflater, R.layout.fragment_file_list, parent, attach))
    }
}
