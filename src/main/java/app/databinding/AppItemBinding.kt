/*
 * Builds on AppTileBinding, which supplies ivIcon, tvName, bindArrows and selectedState. This
 * class adds the four preview views and five properties declared through bound, and bindAll
 * redraws the whole tile from them.
 */
package app.databinding

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.model.AppBean

/**
 * An app or group tile of the simple app manager grid (layout item_app): icon and name of
 * [appInfo] and the four previews of a group.
 */
class AppItemBinding(root: View) : AppTileBinding(root) {
    @JvmField val previews: List<ImageView> =
        listOf(R.id.preview1, R.id.preview2, R.id.preview3, R.id.preview4).map { root.need<ImageView>(it) }
    var appInfo: AppBean? by bound(null)
    var badge: Drawable? by bound(null)
    var poster: Drawable? by bound(null)
    var logo: Drawable? by bound(null)
    var banner: Drawable? by bound(null)

    override fun bindAll() {
        val app = appInfo
        val group = app?.isGroup == true
        ivIcon.setImageDrawable(if (group) null else app?.icon)
        tvName.text = app?.name
        // The list order pairs badge with preview1, poster with preview2, logo with preview3 and
        // banner with preview4. Outside a group, including when appInfo is null, all four previews
        // are cleared and the icon comes from the app instead.
        listOf(badge, poster, logo, banner).forEachIndexed { i, d -> previews[i].setImageDrawable(if (group) d else null) }
        bindArrows()
        root.isSelected = selectedState
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            AppItemBinding(inflateRoot(inflater, R.layout.item_app, parent, attach))
    }
}
