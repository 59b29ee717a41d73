/*
 * Binds one row of the region list: inflate inflates item_region_info through inflateRoot and
 * wraps it, and assigning weatherRegion schedules a rebind, while bindAll stays the empty base
 * version.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garlatia.tvhome.R
import com.garlatia.tvhome.weather.model.BaseRegionInfo

/** A region row of the weather city list (layout item_region_info). */
class RegionInfoItemBinding(root: View) : SimpleDataBinding(root) {
    var weatherRegion: BaseRegionInfo? by bound(null)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            RegionInfoItemBinding(inflateRoot(inflater, R.layout.item_region_info, parent, attach))
    }
}
