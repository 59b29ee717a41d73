/*
 * Binds one curated entry at the head of the app manager grid. bindAll loads the entry's icon with
 * Glide and copies selected onto the root view's selected state.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.garlatia.tvhome.R
import com.garlatia.tvhome.ui.home.SubCuratedInfo

/** A curated entry heading the app manager grid (layout item_curated_header): the icon of [subCuratedInfo]. */
class CuratedHeaderBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val icon: ImageView = root.need(R.id.icon)
    var subCuratedInfo: SubCuratedInfo? by bound(null)
    var selected: Boolean by bound(false)
    var index: Int by bound(0)

    override fun bindAll() {
        // Loading into the same view replaces any earlier request on it. A reused view therefore
        // does not end up with an older entry's icon.
        Glide.with(icon).load(subCuratedInfo?.icon).into(icon)
        root.isSelected = selected
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            CuratedHeaderBinding(inflateRoot(inflater, R.layout.item_curated_header, parent, attach))
    }
}
