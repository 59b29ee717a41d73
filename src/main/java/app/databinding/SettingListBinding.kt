/*
 * Binds one settings list page: title and showBack are bound variables, so each assignment
 * schedules a rebind, and bindAll writes the title text and shows or removes the back mark. The
 * vertical grid is only looked up here.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.VerticalGridView
import com.garlatia.tvhome.R

/** A settings list page (layout fragment_setting_list): [title], a back mark while [showBack], the grid. */
class SettingListBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val titleText: TextView = root.need(R.id.titleText)
    @JvmField val backView: View = root.need(R.id.backView)
    @JvmField val gridView: VerticalGridView = root.need(R.id.gridView)
    var title: String? by bound(null)
    var showBack: Boolean by bound(false)

    override fun bindAll() {
        titleText.text = title
        // GONE rather than INVISIBLE, so with showBack false the back mark takes no space in the
        // layout.
        backView.visibility = if (showBack) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            SettingListBinding(inflateRoot(inflater, R.layout.fragment_setting_list, parent, attach))
    }
}
