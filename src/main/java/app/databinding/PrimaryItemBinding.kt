package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.garlatia.tvhome.R

/** A primary tile of the text-item rows (layout item_primary): [frameContainer] scales on focus. */
class PrimaryItemBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val frameContainer: FrameLayout = root.need(R.id.frameContainer)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            PrimaryItemBinding(inflateRoot(inflater, R.layout.item_primary, parent, attach))
    }
}
