/*
 * Binds a folder tile of the app manager: the group name comes from appInfo, and four drawables go
 * straight into their image views. Each of the five variables is a bound delegate, so any
 * assignment schedules a rebind, and bindAll writes all five views on every pass.
 */
package app.databinding

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.model.AppBean

/** A folder tile of the app manager (layout item_app_simple): the group name and four app previews. */
class SimpleItemBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val nameText: TextView = root.need(R.id.nameText)
    @JvmField val badgeImage: ImageView = root.need(R.id.badgeImage)
    @JvmField val posterImage: ImageView = root.need(R.id.posterImage)
    @JvmField val logoImage: ImageView = root.need(R.id.logoImage)
    @JvmField val bannerImage: ImageView = root.need(R.id.bannerImage)
    var appInfo: AppBean? by bound(null)
    var badge: Drawable? by bound(null)
    var poster: Drawable? by bound(null)
    var logo: Drawable? by bound(null)
    var banner: Drawable? by bound(null)

    override fun bindAll() {
        // A null appInfo clears the name and a null drawable clears its image view, so rebinding
        // with nulls removes what an earlier pass showed.
        nameText.text = appInfo?.groupName
        badgeImage.setImageDrawable(badge)
        posterImage.setImageDrawable(poster)
        logoImage.setImageDrawable(logo)
        bannerImage.setImageDrawable(banner)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            SimpleItemBinding(inflateRoot(inflater, R.layout.item_app_simple, parent, attach))
    }
}
