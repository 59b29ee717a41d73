package databinding

import android.view.View
import app.databinding.SimpleDataBinding
import app.databinding.need
import com.garlatia.tvhome.R

/** An included promote slot of the home promote page (layout item_promote): an update badge while [setState] gives 1. */
class ItemPromoteBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val updateBadge: View = root.need(R.id.updateBadge)
    private var installState: Int by bound(0)

    fun setState(state: Int) { installState = state }

    override fun bindAll() {
        updateBadge.visibility = if (installState == 1) View.VISIBLE else View.GONE
    }
}
