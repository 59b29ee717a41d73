/*
 * View holder for app-update rows that maps every base-holder hook onto AppUpdateItemBinding:
 * arrow visibility, selected state, position index, selection, and the row's app and update info.
 * Each member casts the inherited binding, which holds because the constructor only accepts an
 * AppUpdateItemBinding.
 */
package app.appmanager.adapter

import app.adapter.AdapterCallback
import app.databinding.AppUpdateItemBinding
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.data.model.UpdateInfo

class AppUpdateHolder(
    reference: AppSimpleAdapter,
    binding: AppUpdateItemBinding
) : AppViewHolder(AdapterCallback(reference, 3), binding, binding.root) {

    override fun isShowUp(): Boolean? {
        return (binding as AppUpdateItemBinding).showUp
    }

    override fun setShowUp(show: Boolean) {
        (binding as AppUpdateItemBinding).showUp = show
    }

    override fun isShowDown(): Boolean? {
        return (binding as AppUpdateItemBinding).showDown
    }

    override fun setShowDown(show: Boolean) {
        (binding as AppUpdateItemBinding).showDown = show
    }

    override fun isShowLeft(): Boolean? {
        return (binding as AppUpdateItemBinding).showLeft
    }

    override fun setShowLeft(show: Boolean) {
        (binding as AppUpdateItemBinding).showLeft = show
    }

    override fun isShowRight(): Boolean? {
        return (binding as AppUpdateItemBinding).showRight
    }

    override fun setShowRight(show: Boolean) {
        (binding as AppUpdateItemBinding).showRight = show
    }

    override fun setSelectedState(isSelected: Boolean) {
        (binding as AppUpdateItemBinding).selectedState = isSelected
    }

    /**
     * Read-only through this holder: the app is whatever was bound to the layout, while updateInfo
     * can also be replaced here.
     */
    override val app: AppBean?
        get() {
            return (binding as AppUpdateItemBinding).app
        }
    override var updateInfo: UpdateInfo?
        get() {
            return (binding as AppUpdateItemBinding).updateInfo
        }
        set(value) {
            (binding as AppUpdateItemBinding).updateInfo = value
        }

    override fun onPositionChanged(position: Int) {
        (binding as AppUpdateItemBinding).index = position
    }

    /**
     * selected and selectedState are separate binding variables; this method writes selected, and
     * setSelectedState writes selectedState.
     */
    override fun onSelectedChanged(selected: Boolean) {
        (binding as AppUpdateItemBinding).selected = selected
    }
}
