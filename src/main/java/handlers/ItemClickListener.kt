package handlers

import android.view.View
import androidx.leanback.widget.Presenter
import app.banner.OptionAdapter
import app.leanback.select.ItemClickCallback
import com.garlatia.tvhome.filemanager.ui.picture.ShowPictureActivity
import com.garlatia.tvhome.utils.hide

/**
 * Item clicks of the picture viewer's lists, by [kind]: 0 a thumbnail turns the pager to that
 * picture (the looping pager counts from 1) and closes the carousel panel; 1 an option becomes the
 * checked one of the menu, which then closes.
 */
class ItemClickListener(private val activity: ShowPictureActivity, private val kind: Int) : ItemClickCallback {

    override fun onItemClick(view: View, viewHolder: Presenter.ViewHolder?, item: Any?, position: Int) {
        val binding = activity.binding
        if (kind == 0) {
            binding.picturePager.setCurrentItem(position + 1, false)
            binding.rotateLayout.hide()
            binding.picturePager.requestFocus()
        } else {
            val adapter = binding.optionList.adapter as? OptionAdapter ?: return
            adapter.selectedIndex = position
            adapter.notifyDataSetChanged()
            binding.pageLayout.hide()
        }
    }
}
