/*
 * Runs the action of a clicked ListHeader item when one is set; a click on any other item, or on
 * null, does nothing.
 */
package app.home2

import android.view.View
import androidx.leanback.widget.Presenter
import app.settings.SwitchItemInfo as ListHeader
import app.leanback.select.ItemClickCallback

class HomeItemClickListener : ItemClickCallback {
    override fun onItemClick(container: View, viewHolder: Presenter.ViewHolder?, item: Any?, position: Int) {
        when (item) {
            is ListHeader -> {
                item.action?.invoke()
            }
        }

    }

}
