/*
 * Binds one settings row. The title view is looked up once, and bindAll copies the title of common
 * into it.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.settings.CommonItemData
import com.garlatia.tvhome.R

/** A plain row of the settings list (layout item_common), showing [common]. */
class CommonItemBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val titleText: TextView = root.need(R.id.titleText)
    var common: CommonItemData? by bound(null)

    override fun bindAll() {
        // A null common shows an empty title instead of keeping the previous text.
        titleText.text = common?.title
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            CommonItemBinding(inflateRoot(inflater, R.layout.item_common, parent, attach))
    }
}
