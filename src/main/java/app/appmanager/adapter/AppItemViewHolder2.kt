/*
 * Update-row holder whose every accessor casts the base binding to UpdateBinding, so the app,
 * updateInfo and direction flags it reports are whatever the adapter last bound. ItemClickListener
 * reads app and updateInfo from here to choose between installing an update and opening the app.
 */
package app.appmanager.adapter

import app.databinding.UpdateBinding
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.data.model.UpdateInfo

class AppItemViewHolder2(adapter: AppManagerAdapter, binding: UpdateBinding) : AppViewHolder(CalcArrowShowingReference(adapter), binding, binding.root) {

    /**
     * Writes the binding's selected variable; setSelectedState writes showInstall instead.
     */
    override fun onSelectedChanged(selected: Boolean) {
        (binding as UpdateBinding).selected = selected
    }

    /**
     * The position index is stored in the binding's progress variable.
     */
    override fun onPositionChanged(index: Int) {
        (binding as UpdateBinding).progress = index
    }

    override fun getShowUp() = (binding as UpdateBinding).showUpdate
    override fun getShowDown() = (binding as UpdateBinding).showOpen
    override fun getShowLeft() = (binding as UpdateBinding).showBadge
    override fun getShowRight() = (binding as UpdateBinding).showRight
    override val app: AppBean? get() = (binding as UpdateBinding).appBean
    /**
     * Reads and writes go straight to the binding, so a value set here replaces the one bindApp
     * stored.
     */
    override var updateInfo: UpdateInfo? get() = (binding as UpdateBinding).updateInfo
        set(info) = storeUpdateInfo(info)

    override fun setSelectedState(selected: Boolean) {
        (binding as UpdateBinding).showInstall = selected
    }

    override fun setShowUp(show: Boolean) {
        (binding as UpdateBinding).showUpdate = show
    }

    override fun setShowDown(show: Boolean) {
        (binding as UpdateBinding).showOpen = show
    }

    override fun setShowLeft(show: Boolean) {
        (binding as UpdateBinding).showBadge = show
    }

    override fun setShowRight(show: Boolean) {
        (binding as UpdateBinding).showRight = show
    }

    private fun storeUpdateInfo(info: UpdateInfo?) {
        (binding as UpdateBinding).updateInfo = info
    }

}
