/*
 * Shows a list of file paths as banner pages, each bound to the file item layout through data
 * binding with editing turned off.
 */
package app.banner

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.FileItemBinding
import app.util.ObjectHolder
import com.youth.banner.adapter.BannerAdapter
import java.io.File

internal class PathBannerAdapter(
    data: List<String>?,
) : BannerAdapter<String, ItemViewHolder>(data) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(FileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindView(
        holder: ItemViewHolder?,
        data: String,
        position: Int,
        size: Int,
    ) {
        // The safe calls make a null holder skip binding entirely; executePendingBindings applies
        // the values at once rather than on the next frame.
        holder?.binding?.fileInfo = File(data)
        holder?.binding?.holder = ObjectHolder(7, holder)
        holder?.binding?.isEdit = false
        holder?.binding?.executePendingBindings()
    }
}
