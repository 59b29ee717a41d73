package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.appselect.AppSelectBackground
import com.garlatia.tvhome.R

/** A tab of the app picker (layout item_app_select): its [label] shows the tab [background]'s title. */
class AppSelectItemBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val label: TextView = root.need(R.id.label)
    var background: AppSelectBackground? by bound(null)

    override fun bindAll() {
        label.text = background?.title
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            AppSelectItemBinding(inflateRoot(inflater, R.layout.item_app_select, parent, attach))
    }
}
