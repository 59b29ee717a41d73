package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garlatia.tvhome.R

/** An empty spacer row of the settings list (layout item_empty); nothing is bound. */
class EmptyItemBinding(root: View) : SimpleDataBinding(root) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            EmptyItemBinding(inflateRoot(inflater, R.layout.item_empty, parent, attach))
    }
}
