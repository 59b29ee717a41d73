package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.garlatia.tvhome.R
import com.garlatia.tvhome.ui.home.SubPromoteInfo

/**
 * A sub-promote tile of the app manager rows (layout item_sub_promote): the poster of [appInfo], an
 * update badge while [setBtnEnabled] gives 1, the download progress [value] while [flag] is set, and the
 * focused look while [focused].
 */
class SubPromoteItemBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val poster: ImageView = root.need(R.id.poster)
    @JvmField val updateBadge: View = root.need(R.id.updateBadge)
    @JvmField val progress: ProgressBar = root.need(R.id.progress)
    var appInfo: SubPromoteInfo? by bound(null)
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
        Glide.with(poster).load(appInfo?.posterImg).into(poster)
        updateBadge.visibility = if (updateState == 1) View.VISIBLE else View.GONE
        progress.visibility = if (flag) View.VISIBLE else View.GONE
        progress.progress = value
        root.isSelected = focused
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            SubPromoteItemBinding(inflateRoot(inflater, R.layout.item_sub_promote, parent, attach))
    }
}
