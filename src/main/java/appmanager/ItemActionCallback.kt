package appmanager

import app.appmanager.adapter.Frame
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment

/**
 * The app-manager grid's report of a tile's menu request (the tile, its frame on screen and
 * whether it already stands first): it opens the fragment's operation dialog for the tile. Kind 0
 * serves the six-column grid and kind 1 the seven-column grid; both open the same dialog.
 */
class ItemActionCallback(
    private val fragment: AppManagerFragment,
    private val kind: Int
) : (Boolean, Frame, AppBean) -> Unit {
    override fun invoke(isFirst: Boolean, frame: Frame, appBean: AppBean) {
        fragment.listenerHost.onItemClick(isFirst, frame, appBean, true)
    }
}
