package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.settings.BannerItem
import com.garlatia.tvhome.R

/** A row of the network settings that opens a page (layout item_jump). */
class JumpItemBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val rootView: View = root
    var dataItem: BannerItem? by bound(null)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            JumpItemBinding(inflateRoot(inflater, R.layout.item_jump, parent, attach))
    }
}
