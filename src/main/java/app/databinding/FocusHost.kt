package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.garlatia.tvhome.R
import com.garlatia.tvhome.ui.home.PromoteInfo

/**
 * A promote row tile (layout item_focus_host): the poster of [promoteInfo], an update badge while
 * [setBtnEnabled] gives 1 (ApkInstaller's "update" state), the download progress [value] while [flag] is
 * set, and the focused look while [focused].
 */
class FocusHost(root: View) : SimpleDataBinding(root) {
    @JvmField val poster: ImageView = root.need(R.id.poster)
    @JvmField val updateBadge: View = root.need(R.id.updateBadge)
    @JvmField val progress: ProgressBar = root.need(R.id.progress)
    var promoteInfo: PromoteInfo? by bound(null)
    private var updateState: Int by bound(0)
    private var installState: Int by bound(0)
    var flag: Boolean by bound(false)
    var value: Int by bound(0)

    /** The download progress, as the install flow reports it. */
    fun setPosition(position: Int) { value = position }
    var focused: Boolean by bound(false)

    fun setBtnEnabled(state: Int) { updateState = state }

    /** The tile's install state as ApkInstaller reports it. */
    fun setState(state: Int) { installState = state }

    override fun bindAll() {
        Glide.with(poster).load(promoteInfo?.posterImg).into(poster)
        updateBadge.visibility = if (updateState == 1) View.VISIBLE else View.GONE
        progress.visibility = if (flag) View.VISIBLE else View.GONE
        progress.progress = value
        root.isSelected = focused
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FocusHost(inflateRoot(inflater, R.layout.item_focus_host, parent, attach))
    }
}
