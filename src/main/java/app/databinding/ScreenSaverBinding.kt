/*
 * Shows one screen-saver option: setting name or checked through bound schedules a rebind, and
 * bindAll then copies name into nameText and checked into checkBox. Both views are written on
 * every pass, so the row reflects the latest pair of values.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.garlatia.tvhome.R

/** A screen-saver option (layout item_screen_saver): its [name], ticked while [checked]. */
class ScreenSaverBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val nameText: TextView = root.need(R.id.nameText)
    @JvmField val checkBox: CheckBox = root.need(R.id.checkBox)
    var checked: Boolean by bound(false)
    var name: String? by bound(null)

    override fun bindAll() {
        nameText.text = name
        checkBox.isChecked = checked
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ScreenSaverBinding(inflateRoot(inflater, R.layout.item_screen_saver, parent, attach))
    }
}
