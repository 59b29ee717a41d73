package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.garlatia.tvhome.R

/**
 * A promoted tile (FocusHost on the home rows, SubPromoteItemBinding on the app manager rows): the poster
 * of [posterImg], an update badge while [setBtnEnabled] gives 1 (ApkInstaller's "update" state), the
 * download progress [value] while [flag] is set, and the focused look while [focused].
 */
abstract class PromoteTileBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val poster: ImageView = root.need(R.id.poster)
    @JvmField val updateBadge: View = root.need(R.id.updateBadge)
    @JvmField val progress: ProgressBar = root.need(R.id.progress)
    private var updateState: Int by bound(0)
    private var installState: Int by bound(0)
    var flag: Boolean by bound(false)
    var value: Int by bound(0)
    var focused: Boolean by bound(false)

    /** The poster of the bound item. */
    protected abstract val posterImg: String?

    /** The download progress, as the install flow reports it. */
    fun setPosition(position: Int) { value = position }

    fun setBtnEnabled(state: Int) { updateState = state }

    /** The tile's install state as ApkInstaller reports it. */
    fun setState(state: Int) { installState = state }

    override fun bindAll() {
        Glide.with(poster).load(posterImg).into(poster)
        updateBadge.visibility = if (updateState == 1) View.VISIBLE else View.GONE
        progress.visibility = if (flag) View.VISIBLE else View.GONE
        progress.progress = value
        root.isSelected = focused
    }
}
