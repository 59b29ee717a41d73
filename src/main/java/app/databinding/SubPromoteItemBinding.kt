/*
 * Binds a sub-promote tile: appInfo is a bound variable, and posterImg reads appInfo's poster on
 * each call, so the base class's bindAll loads the current item's poster with Glide after every
 * change.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garlatia.tvhome.R
import com.garlatia.tvhome.ui.home.SubPromoteInfo

/** A sub-promote tile of the app manager rows (layout item_sub_promote) showing [appInfo]. */
class SubPromoteItemBinding(root: View) : PromoteTileBinding(root) {
    var appInfo: SubPromoteInfo? by bound(null)

    override val posterImg get() = appInfo?.posterImg

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            SubPromoteItemBinding(inflateRoot(inflater, R.layout.item_sub_promote, parent, attach))
    }
}
