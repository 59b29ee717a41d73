/*
 * Binds a section header of the settings list: assigning header schedules a rebind, and bindAll
 * copies its title into titleText, clearing the text when header is null rather than failing.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.settings.SubTitleItemInfo
import com.garlatia.tvhome.R

/** A section header of the settings list (layout item_sub_title). */
class SubTitleItemBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val titleText: TextView = root.need(R.id.titleText)
    var header: SubTitleItemInfo? by bound(null)

    override fun bindAll() {
        titleText.text = header?.title
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            SubTitleItemBinding(inflateRoot(inflater, R.layout.item_sub_title, parent, attach))
    }
}
