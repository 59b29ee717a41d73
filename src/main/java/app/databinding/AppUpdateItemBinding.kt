package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.data.model.UpdateInfo

/**
 * An app tile of the six-column app manager grid (layout item_app_update_horizontal): icon and
 * name of [appBean] (its holder reads it as [app]), its update, the arrows shown while the tile is
 * moved and the selected look. The adapter binds it under the name UpdateItemBinding.
 */
class AppUpdateItemBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val ivIcon: ImageView = root.need(R.id.ivIcon)
    @JvmField val tvName: TextView = root.need(R.id.tvName)
    @JvmField val arrows: List<View> =
        listOf(R.id.arrowUp, R.id.arrowDown, R.id.arrowLeft, R.id.arrowRight).map { root.need<View>(it) }
    var appBean: AppBean? by bound(null)
    val app: AppBean? get() = appBean
    var updateInfo: UpdateInfo? by bound(null)
    var showInstall: Boolean? by bound(null)
    var showUp: Boolean? by bound(null)
    var showDown: Boolean? by bound(null)
    var showLeft: Boolean? by bound(null)
    var showRight: Boolean? by bound(null)
    var selectedState: Boolean by bound(false)
    var selected: Boolean by bound(false)
    var index: Int by bound(0)

    override fun bindAll() {
        ivIcon.setImageDrawable(appBean?.icon)
        tvName.text = appBean?.name
        listOf(showUp, showDown, showLeft, showRight).forEachIndexed { i, show ->
            arrows[i].visibility = if (show == true) View.VISIBLE else View.GONE
        }
        root.isSelected = selected || selectedState
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            AppUpdateItemBinding(inflateRoot(inflater, R.layout.item_app_update_horizontal, parent, attach))
    }
}
