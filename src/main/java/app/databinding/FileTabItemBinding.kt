/*
 * Binds one file manager tab. bindAll writes the tab's name into the tabName view and clears it
 * when fileTab is null.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garlatia.tvhome.R
import com.garlatia.tvhome.filemanager.model.FileTabInfo

/** A tab of the file manager (layout item_file_tab), showing [fileTab]. */
class FileTabItemBinding(root: View) : SimpleDataBinding(root) {
    var fileTab: FileTabInfo? by bound(null)

    override fun bindAll() {
        // The view is looked up by id on every pass rather than kept in a field.
        root.need<TextView>(R.id.tabName).text = fileTab?.name
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FileTabItemBinding(inflateRoot(inflater, R.layout.item_file_tab, parent, attach))
    }
}
