/*
 * Binds one tab label: assigning tab schedules a rebind through the bound delegate, and bindAll
 * copies the string into tabText, clearing it when tab is null.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garlatia.tvhome.R

/** A tab of the banner tab row (layout item_tab): shows [tab]. */
class TabItemBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val tabText: TextView = root.need(R.id.tabText)
    var tab: String? by bound(null)

    override fun bindAll() {
        tabText.text = tab
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            TabItemBinding(inflateRoot(inflater, R.layout.item_tab, parent, attach))
    }
}
