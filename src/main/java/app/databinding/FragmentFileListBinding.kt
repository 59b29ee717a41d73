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
import com.tv.libflow.widget.TvSelectedVerticalGridView
import file.browse.FileItem
import kotlin.properties.Delegates

/**
 * The file list of a storage device (layout fragment_file_list), a [FileListBinding]: the list
 * [gridFiles] (also [gridView]), its loading and empty states ([setShowFail]), and the details
 * panel of the selected file [item] of the tab [tabInfo]. A variable set marks the binding dirty;
 * the pass writes them into the views once per change.
 */
class FragmentFileListBinding(root: View) : FileListBinding(
    null, root, root.need(R.id.gridFiles), root.need(R.id.failView), root.need(R.id.footer), null,
    root.need(R.id.loadingView), root.need(R.id.titleView), root.need(R.id.subtitleView), root.need(R.id.statusView)
) {
    @JvmField val layoutContent: FrameLayout = root.need(R.id.layoutContent)
    @JvmField val gridFiles: TvSelectedVerticalGridView = gridView
    @JvmField val failView: TextView = root.need(R.id.failView)
    @JvmField val frameFileInfo: LinearLayout = root.need(R.id.frameFileInfo)
    @JvmField val ivPic: ImageView = root.need(R.id.ivPic)

    private var dirty = true
    private var failShown: Boolean by bound(false)
    var tabInfo: FileTabInfo? by bound(null)
    var item: FileItem? by bound(null)

    init {
        setRootTag(root)
        requestRebind()
    }

    /** Shows or hides the empty state. */
    fun setShowFail(show: Boolean) {
        failShown = show
    }

    override fun setLoading(p0: Boolean) {
        if (p0) loadingView.showLoading() else loadingView.hideLoading()
    }

    override fun invalidateAll() {
        synchronized(this) { dirty = true }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirty }

    override fun onFieldChange(localFieldId: Int, fieldId: Int, `object`: Any?): Boolean = false

    override fun executeBindings() {
        synchronized(this) { dirty = false }
        failView.visibility = if (failShown) View.VISIBLE else View.GONE
        frameFileInfo.visibility = if (item != null) View.VISIBLE else View.GONE
    }

    private fun <T> bound(initial: T) = Delegates.observable(initial) { _, _, _ -> invalidateAll() }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentFileListBinding(SimpleDataBinding.inflateRoot(inflater, R.layout.fragment_file_list, parent, attach))
    }
}
