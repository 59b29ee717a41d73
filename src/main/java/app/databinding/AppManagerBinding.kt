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
    @JvmField val firstView: View? = root.findViewById(R.id.firstView)
    @JvmField val secondView: View? = root.findViewById(R.id.secondView)
    var highlighted: Boolean by bound(false)
    var selected: Boolean by bound(false)
    var pinned: Boolean by bound(false)
    var loading: Boolean by bound(false)
    var appBean: AppBean? by bound(null)

    override fun bindAll() {
        title.text = appBean?.name
        flOperation.isSelected = selected
        flOperation.isEnabled = !loading
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            AppManagerBinding(inflateRoot(inflater, R.layout.dialog_app_operation, parent, attach))
    }
}
