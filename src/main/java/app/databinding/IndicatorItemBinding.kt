/*
 * Wraps one dot of the weather page indicator. Its image view is looked up once from the
 * item_indicator root that inflate builds, and nothing is bound from data.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.garlatia.tvhome.R

/** A dot of the weather page indicator (layout item_indicator). */
class IndicatorItemBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val ivIndicator: ImageView = root.need(R.id.ivIndicator)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            IndicatorItemBinding(inflateRoot(inflater, R.layout.item_indicator, parent, attach))
    }
}
