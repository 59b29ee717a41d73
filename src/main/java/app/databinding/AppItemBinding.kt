package app.databinding

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.model.AppBean

/**
 * An app or group tile of the simple app manager grid (layout item_app): icon and name of
 * [appInfo], the four previews of a group, the arrows shown while the tile is moved and the
 * selected look.
 */
class AppItemBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val ivIcon: ImageView = root.need(R.id.ivIcon)
    @JvmField val tvName: TextView = root.need(R.id.tvName)
    @JvmField val previews: List<ImageView> =
        listOf(R.id.preview1, R.id.preview2, R.id.preview3, R.id.preview4).map { root.need<ImageView>(it) }
    @JvmField val arrows: List<View> =
        listOf(R.id.arrowUp, R.id.arrowDown, R.id.arrowLeft, R.id.arrowRight).map { root.need<View>(it) }
    var appInfo: AppBean? by bound(null)
    var badge: Drawable? by bound(null)
    var poster: Drawable? by bound(null)
    var logo: Drawable? by bound(null)
    var banner: Drawable? by bound(null)
    var showUp: Boolean? by bound(null)
    var showDown: Boolean? by bound(null)
    var showLeft: Boolean? by bound(null)
    var showRight: Boolean? by bound(null)
    var selectedState: Boolean by bound(false)

    override fun bindAll() {
        val app = appInfo
        val group = app?.isGroup == true
        ivIcon.setImageDrawable(if (group) null else app?.icon)
        tvName.text = app?.name
        listOf(badge, poster, logo, banner).forEachIndexed { i, d -> previews[i].setImageDrawable(if (group) d else null) }
        listOf(showUp, showDown, showLeft, showRight).forEachIndexed { i, show ->
            arrows[i].visibility = if (show == true) View.VISIBLE else View.GONE
        }
        root.isSelected = selectedState
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            AppItemBinding(inflateRoot(inflater, R.layout.item_app, parent, attach))
    }
}
