package app.home2

import android.view.View
import androidx.leanback.widget.z0_2
import app.base.ListHeader
import app.leanback.select.ItemClickCallback

class HomeItemClickListener : ItemClickCallback {
    override fun onItemClick(container: View, viewHolder: z0_2?, item: Any?, position: Int) {
        // Only ListHeader items respond; other items, and headers without an action, are ignored.
        when (item) {
            is ListHeader -> {
                item.action?.invoke()
            }
        }

    }

}
