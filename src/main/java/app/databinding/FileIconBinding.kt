/*
 * Binds one file list entry. bindAll shows only the last segment of the item's path as its name,
 * and the icon view is not set here.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.garlatia.tvhome.R
import file.browse.FileItem

/** A file of the file list (layout item_file_icon): its type icon and [fileItem]'s name. */
class FileIconBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val icon: ImageView = root.need(R.id.icon)
    @JvmField val name: TextView = root.need(R.id.name)
    var fileItem: FileItem? by bound(null)

    override fun bindAll() {
        // For example, a path /storage/usb/movie.mp4 shows movie.mp4. A null fileItem clears the
        // name.
        name.text = fileItem?.let { java.io.File(it.path).name }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FileIconBinding(inflateRoot(inflater, R.layout.item_file_icon, parent, attach))
    }
}
