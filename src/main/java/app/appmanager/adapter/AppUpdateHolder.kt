package app.appmanager.adapter

import app.databinding.UpdateBinding
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.data.model.UpdateInfo

/**
 * Update-row holder. Its move arrows are worked out by the adapter (CalcArrowShowingReference).
 */
class AppUpdateHolder(
    reference: AppSimpleAdapter,
    binding: UpdateBinding
) : AppViewHolder(CalcArrowShowingReference(reference), binding, binding.root) {

    /**
     * Every accessor casts binding, so the binding must be an UpdateBinding or each call
     * throws ClassCastException.
     */
    override var isShowUp: Boolean
        get() = (binding as UpdateBinding).showUpdate == true
        set(show) {
            (binding as UpdateBinding).showUpdate = show
        }

    override var isShowDown: Boolean
        get() = (binding as UpdateBinding).showOpen == true
        set(show) {
            (binding as UpdateBinding).showOpen = show
        }

    override var isShowLeft: Boolean
        get() = (binding as UpdateBinding).showBadge == true
        set(show) {
            (binding as UpdateBinding).showBadge = show
        }

    override var isShowRight: Boolean
        get() = (binding as UpdateBinding).showRight == true
        set(show) {
            (binding as UpdateBinding).showRight = show
        }

    override fun setSelectedState(isSelected: Boolean) {
        (binding as UpdateBinding).showInstall = isSelected
    }

    /**
     * Read-only through the holder. updateInfo is the only binding value the holder can also
     * write.
     */
    override val app: AppBean?
        get() {
            return (binding as UpdateBinding).appBean
        }
    override var updateInfo: UpdateInfo?
        get() {
            return (binding as UpdateBinding).updateInfo
        }
        set(value) {
            (binding as UpdateBinding).updateInfo = value
        }

    /**
     * progress holds the position passed in (the binding has no index), and selected mirrors the
     * selection state.
     */
    override fun onPositionChanged(position: Int) {
        (binding as UpdateBinding).progress = position
    }

    override fun onSelectedChanged(selected: Boolean) {
        (binding as UpdateBinding).selected = selected
    }
}
