package databinding

import android.view.View
import android.widget.ProgressBar
import app.databinding.SimpleDataBinding
import app.databinding.need
import com.garlatia.tvhome.R

/** An included promote slot of the home promote page (layout item_promote): an update badge while [setState] gives 1, the install progress, and the expanded (activated) state. */
class ItemPromoteBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val updateBadge: View = root.need(R.id.updateBadge)
    @JvmField val progress: ProgressBar = root.need(R.id.progress)
    private var installState: Int by bound(0)
    private var progressValue: Int by bound(0)
    private var wide: Boolean by bound(false)

    fun setPosition(position: Int) { progressValue = position }

    fun setExpanded(expanded: Boolean) { wide = expanded }

    fun setState(state: Int) { installState = state }

    /** Shows the install [state] now. */
    fun bind(state: Int) {
        setState(state)
        executePendingBindings()
    }

    override fun bindAll() {
        updateBadge.visibility = if (installState == 1) View.VISIBLE else View.GONE
        progress.progress = progressValue
        root.isActivated = wide
    }
}
