package app.focus

import android.view.View
import androidx.leanback.widget.Presenter
import app.home.dispatch.CityTabFragment
import app.leanback.select.OnItemFocusChangeListener

/** Item focus of a list; kind 3: a focused city of the city tab anchors its panels; kind 4: a region of the region panel. */
class FocusAction(val kind: Int, private val target: Any) : OnItemFocusChangeListener {
    override fun onItemFocusChanged(view: View, viewHolder: Presenter.ViewHolder?, item: Any?, hasFocus: Boolean, position: Int) {
        if (kind == 3 && hasFocus) {
            val fragment = target as CityTabFragment
            fragment.anchorView = view
            CityTabFragment.updateCityPanel(fragment, item as? String)
        } else if (kind == 4) {
            // the region panel (CityPanelFragment) marks the focused region
            view.isSelected = hasFocus
        }
    }
}
