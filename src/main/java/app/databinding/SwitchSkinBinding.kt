/*
 * Looks up the skin screen's views from activity_switch_skin, inflated without a parent: the skin
 * and album grids, the push hint, and the push progress container, which is wrapped in its own
 * PushProgressBinding. No variables are bound, so bindAll stays the empty base version.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.leanback.widget.HorizontalGridView
import com.garlatia.tvhome.R

/** The skin screen (layout activity_switch_skin): skin sources, album photos, push hint and push progress. */
class SwitchSkinBinding(root: View) : SimpleDataBinding(root) {
    val skinGrid: HorizontalGridView = root.need(R.id.skin_grid)
    val albumGrid: HorizontalGridView = root.need(R.id.album_grid)
    val pushHint: TextView = root.need(R.id.push_hint)
    val layoutPushProgress = PushProgressBinding(root.need(R.id.layout_push_progress))

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = SwitchSkinBinding(inflateRoot(inflater, R.layout.activity_switch_skin, null, false))
    }
}
