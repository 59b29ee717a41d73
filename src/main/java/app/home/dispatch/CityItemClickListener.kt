package app.home.dispatch

import android.view.View
import androidx.leanback.widget.Presenter
import app.leanback.select.ItemClickCallback
import com.garlatia.tvhome.weather.model.BaseRegionInfo

/** Clicks on the region panel's items; kind 2: the clicked region becomes the panel's pick. */
class CityItemClickListener(private val fragment: CityPanelFragment, private val kind: Int) : ItemClickCallback {
    override fun onItemClick(view: View, viewHolder: Presenter.ViewHolder?, item: Any?, position: Int) {
        when (kind) {
            2 -> if (item is BaseRegionInfo) fragment.viewModel.picked.value = item
            else -> throw IllegalArgumentException("no click of kind $kind")
        }
    }
}
