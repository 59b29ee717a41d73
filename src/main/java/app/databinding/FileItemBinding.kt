package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.util.ObjectHolder
import com.bumptech.glide.Glide
import com.garlatia.tvhome.R
import java.io.File

/**
 * A picture of the path banner (layout item_file): shows [fileInfo]; [holder] is the item's
 * handler and [isEdit] shows the edit mark.
 */
class FileItemBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val image: ImageView = root.need(R.id.image)
    @JvmField val editMark: View = root.need(R.id.editMark)
    var fileInfo: File? by bound(null)
    var holder: ObjectHolder? by bound(null)
    var isEdit: Boolean by bound(false)
    /** Set when the picture failed to load (GlideImageListener kind 2, through [holder]). */
    var loading: Boolean = false
        private set

    fun setLoading(loading: Boolean) { this.loading = loading }

    override fun bindAll() {
        val file = fileInfo
        if (file == null) image.setImageDrawable(null) else Glide.with(image).load(file).into(image)
        editMark.visibility = if (isEdit) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FileItemBinding(inflateRoot(inflater, R.layout.item_file, parent, attach))
    }
}
