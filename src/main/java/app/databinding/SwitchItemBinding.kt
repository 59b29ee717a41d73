package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.settings.SwitchItemInfo
import com.garlatia.tvhome.R

/** A switch row of the settings list (layout item_switch); switchLayout takes the clicks. */
class SwitchItemBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val switchLayout: View = root.need(R.id.switchLayout)
    var switchInfo: SwitchItemInfo? by bound(null)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            SwitchItemBinding(inflateRoot(inflater, R.layout.item_switch, parent, attach))
    }
}
