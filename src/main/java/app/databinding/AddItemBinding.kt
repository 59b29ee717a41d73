package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garlatia.tvhome.R

/** The "add a city" tile at the end of the weather city list (layout item_add); nothing is bound. */
class AddItemBinding(root: View) : SimpleDataBinding(root) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            AddItemBinding(inflateRoot(inflater, R.layout.item_add, parent, attach))
    }
}
