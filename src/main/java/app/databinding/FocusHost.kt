/*
 * A promote row tile that supplies the PromoteTileBinding base with posterImg taken from
 * promoteInfo. It gives null while no info is set.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garlatia.tvhome.R
import com.garlatia.tvhome.ui.home.PromoteInfo

/** A promote row tile (layout item_focus_host) showing [promoteInfo]. */
class FocusHost(root: View) : PromoteTileBinding(root) {
    var promoteInfo: PromoteInfo? by bound(null)

    override val posterImg get() = promoteInfo?.posterImg

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FocusHost(inflateRoot(inflater, R.layout.item_focus_host, parent, attach))
    }
}
