package app.databinding

import android.view.View
import android.widget.ProgressBar
import com.garlatia.tvhome.R

/**
 * The included promote banner of the home promote pages (layout item_promote_banner): an update
 * badge while [setState] gives 1 (ApkInstaller's "update" state), the download progress set through
 * [setPosition], and the wide look while expanded.
 */
class PromoteBannerView(root: View) : SimpleDataBinding(root) {
    @JvmField val updateBadge: View = root.need(R.id.updateBadge)
    @JvmField val progress: ProgressBar = root.need(R.id.progress)
    private var installState: Int by bound(0)

    fun setState(state: Int) { installState = state }

    /** Shows the install [state] now. */
    fun bind(state: Int) {
        setState(state)
        executePendingBindings()
    }

    fun bindInfo(state: Int) = bind(state)

    /** PromoteFragment's reinstall flow reports here: the update badge goes, as the app is being installed again. */
    fun onInstallEnd() = bind(0)
    private var progressValue: Int by bound(0)
    private var wide: Boolean by bound(false)

    fun setPosition(position: Int) { progressValue = position }

    fun setExpanded(expanded: Boolean) { wide = expanded }

    override fun bindAll() {
        updateBadge.visibility = if (installState == 1) View.VISIBLE else View.GONE
        progress.progress = progressValue
        root.isActivated = wide
    }
}
