package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.model.AppBean

/**
 * The operation dialog over an app tile (layout dialog_app_operation): the horizontal and the
 * vertical panel that frame the tile, the operation frame with the name of [appBean] and the six
 * actions (cancel, confirm, pin, open, hide, remove), and the two views focused first. The frame
 * shows [selected] and takes no presses while [loading].
 */
class AppManagerBinding(root: View) : SimpleDataBinding(root) {
    /** A panel include: its root and the inner panel that carries the background. */
    class Panel(@JvmField val root: View) {
        @JvmField val innerPanel = Inner(root.need(R.id.innerPanel))
    }

    class Inner(@JvmField val panel: View)

    @JvmField val horizontalPanel = Panel(root.need(R.id.horizontalPanel))
    @JvmField val verticalPanel = Panel(root.need(R.id.verticalPanel))
    @JvmField val flOperation: FrameLayout = root.need(R.id.flOperation)
    @JvmField val title: TextView = root.need(R.id.title)
    @JvmField val action0: View = root.need(R.id.action0)
    @JvmField val action1: View = root.need(R.id.action1)
    @JvmField val action2: View = root.need(R.id.action2)
    @JvmField val action3: View = root.need(R.id.action3)
    @JvmField val action4: View = root.need(R.id.action4)
    @JvmField val action5: View = root.need(R.id.action5)
    /** The action focused first: move mode, whether or not the tile already stands first. */
    @JvmField val firstView: View? = action0
    @JvmField val secondView: View? = action0
    var highlighted: Boolean by bound(false)
    var selected: Boolean by bound(false)
    var pinned: Boolean by bound(false)
    var loading: Boolean by bound(false)
    var appBean: AppBean? by bound(null)

    /**
     * On the page ([selected]) an app offers move, move to first (unless it stands first
     * ([pinned])), new group, uninstall and move to a group, and a group move, move to first and
     * dissolve; in a group folder an app offers uninstall and removal from the group.
     */
    override fun bindAll() {
        val group = appBean?.isGroup == true
        title.text = appBean?.name
        flOperation.isSelected = selected
        flOperation.isEnabled = !loading
        action0.show(selected)
        action1.show(selected && !pinned)
        action2.show(selected && !group)
        action3.show(!group)
        action4.show(selected && !group)
        action5.show(!selected || appBean?.hasGroup == true)
        (action5 as TextView).setText(if (group) R.string.app_op_remove else R.string.app_op_remove_from_group)
    }

    private fun View.show(shown: Boolean) {
        visibility = if (shown) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            AppManagerBinding(inflateRoot(inflater, R.layout.dialog_app_operation, parent, attach))
    }
}
