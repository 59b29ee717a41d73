package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garlatia.tvhome.R

/**
 * An app tile of the app manager grids (AppItemBinding, AppUpdateItemBinding): its icon and name,
 * the arrows shown while the tile is moved and the selected look.
 */
abstract class AppTileBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val ivIcon: ImageView = root.need(R.id.ivIcon)
    @JvmField val tvName: TextView = root.need(R.id.tvName)
    @JvmField val arrows: List<View> =
        listOf(R.id.arrowUp, R.id.arrowDown, R.id.arrowLeft, R.id.arrowRight).map { root.need<View>(it) }
    var showUp: Boolean? by bound(null)
    var showDown: Boolean? by bound(null)
    var showLeft: Boolean? by bound(null)
    var showRight: Boolean? by bound(null)
    var selectedState: Boolean by bound(false)

    /** Shows the arrow of each direction that is set. */
    protected fun bindArrows() = listOf(showUp, showDown, showLeft, showRight).forEachIndexed { i, show ->
        arrows[i].visibility = if (show == true) View.VISIBLE else View.GONE
    }
}
