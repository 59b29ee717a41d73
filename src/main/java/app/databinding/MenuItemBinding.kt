/*
 * Binds a quick-menu entry. The setters store the entry and the config through bound delegates,
 * and bindAll writes the entry's name, icon and tint.
 */
package app.databinding

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.home.menu.MenuItemInfo
import app.resources.ButtonBarViewModel
import com.garlatia.tvhome.R

/** A quick-menu entry (layout item_menu): its icon, tinted with the entry's tint, and its name. */
class MenuItemBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val menuIcon: ImageView = root.need(R.id.menuIcon)
    @JvmField val menuName: TextView = root.need(R.id.menuName)
    private var boundMenuItem: MenuItemInfo? by bound(null)
    private var boundConfig: ButtonBarViewModel? by bound(null)

    fun setMenuItem(item: MenuItemInfo?) { boundMenuItem = item }

    fun setConfig(config: ButtonBarViewModel?) { boundConfig = config }

    override fun bindAll() {
        // With no entry, bindAll returns before touching the views, so they keep what they last
        // showed.
        val item = boundMenuItem ?: return
        menuName.text = item.name
        menuIcon.setImageResource(item.normalIcon)
        // A tintId of 0 means no tint, so the list is cleared rather than left over from a
        // previous entry. Any other id is read as a color resource through the root's context.
        menuIcon.imageTintList =
            if (item.tintId != 0) ColorStateList.valueOf(root.context.getColor(item.tintId)) else null
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            MenuItemBinding(inflateRoot(inflater, R.layout.item_menu, parent, attach))
    }
}
