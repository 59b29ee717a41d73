package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.settings.SubTitleItemInfo
import com.garlatia.tvhome.R

/** A section header of the settings list (layout item_sub_title). */
class SubTitleItemBinding(root: View) : SimpleDataBinding(root) {
    var header: SubTitleItemInfo? by bound(null)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            SubTitleItemBinding(inflateRoot(inflater, R.layout.item_sub_title, parent, attach))
    }
}
