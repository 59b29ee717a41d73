package app.appmanager.adapter

import app.databinding.UpdateBinding
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.data.model.UpdateInfo

/**
 * Arrow flags map up→showUpdate, down→showOpen, left→showBadge, right→showRight. Each getter and
 * setter pair must agree.
 */
class AppItemViewHolder2(adapter: AppManagerAdapter, binding: UpdateBinding) : AppViewHolder(CalcArrowShowingReference(adapter), binding, binding.root) {

    override fun onSelectedChanged(selected: Boolean) {
        (binding as UpdateBinding).selected = selected
    }

    /**
     * The position goes into progress; the binding has no separate index field here.
     */
    override fun onPositionChanged(index: Int) {
        (binding as UpdateBinding).progress = index
    }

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
    /**
     * These read back what bindApp stored, so ItemClickListener acts on the last bound app and
     * update.
     */
    override val app: AppBean?
        get() = (binding as UpdateBinding).appBean
    override var updateInfo: UpdateInfo?
        get() = (binding as UpdateBinding).updateInfo
        set(info) {
            (binding as UpdateBinding).updateInfo = info
        }

    /**
     * Selection writes showInstall, the same field bindApp sets from isUpdateShowing, so whichever
     * runs last wins.
     */
    override fun setSelectedState(selected: Boolean) {
        (binding as UpdateBinding).showInstall = selected
    }


}
