package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.garlatia.tvhome.R

/**
 * A promote tile of the media page grid (layout item_promote_grid): [image] takes the blurred frame
 * bitmap of [frameContainer], [blur] shows it, and the download progress [value] shows while
 * [flag] is set.
 */
class PromoteGridBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val gridView: View = root
    @JvmField val frameContainer: FrameLayout = root.need(R.id.frameContainer)
    @JvmField val image: ImageView = root.need(R.id.image)
    @JvmField val progress: ProgressBar = root.need(R.id.progress)
    var blur: Boolean by bound(false)
    var flag: Boolean by bound(false)
    var value: Int by bound(0)

    /** The download progress, as the install flow reports it. */
    fun setPosition(position: Int) { value = position }

    override fun bindAll() {
        image.visibility = if (blur) View.VISIBLE else View.INVISIBLE
        progress.visibility = if (flag) View.VISIBLE else View.GONE
        progress.progress = value
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            PromoteGridBinding(inflateRoot(inflater, R.layout.item_promote_grid, parent, attach))
    }
}
