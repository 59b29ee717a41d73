package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.settings.CommonItemData
import com.garlatia.tvhome.R

/** A plain row of the settings list (layout item_common), showing [common]. */
class CommonItemBinding(root: View) : SimpleDataBinding(root) {
    var common: CommonItemData? by bound(null)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            CommonItemBinding(inflateRoot(inflater, R.layout.item_common, parent, attach))
    }
}
