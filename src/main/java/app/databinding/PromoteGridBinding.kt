package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import app.clean2.ImageLoader
import com.garlatia.tvhome.R
import com.garlatia.tvhome.ui.home.PromoteInfo

/**
 * A promote tile of the media page grid (layout item_promote_grid): [image] takes the blurred frame
 * bitmap of [frameContainer], [blur] shows it, and the download progress [value] shows while
 * [flag] is set. A bound [promote] shows its poster in [poster]; install state 1 (an update is
 * needed, see [setState]) shows [updateBadge]; [setStatus] 1 shows the tile's content.
 */
class PromoteGridBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val gridView: View = root
    @JvmField val frameContainer: FrameLayout = root.need(R.id.frameContainer)
    @JvmField val image: ImageView = root.need(R.id.image)
    @JvmField val progress: ProgressBar = root.need(R.id.progress)
    @JvmField val poster: ImageView = root.need(R.id.poster)
    @JvmField val updateBadge: View = root.need(R.id.updateBadge)
    var promote: PromoteInfo? by bound(null)
    private var installState: Int by bound(0)
    private var boundStatus: Int by bound(0)

    fun setState(state: Int) { installState = state }

    fun setStatus(status: Int) { boundStatus = status }
    var blur: Boolean by bound(false)
    var flag: Boolean by bound(false)
    var value: Int by bound(0)

    /** The download progress, as the install flow reports it. */
    fun setPosition(position: Int) { value = position }

    override fun bindAll() {
        image.visibility = if (blur) View.VISIBLE else View.INVISIBLE
        progress.visibility = if (flag) View.VISIBLE else View.GONE
        progress.progress = value
        if (promote != null) ImageLoader.loadUrl(poster, null, promote?.posterImg, 0, 0)
        poster.visibility = if (boundStatus == 1) View.VISIBLE else View.INVISIBLE
        updateBadge.visibility = if (installState == 1) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            PromoteGridBinding(inflateRoot(inflater, R.layout.item_promote_grid, parent, attach))
    }
}
