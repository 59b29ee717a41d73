package app.appmanager.adapter

import app.databinding.AppGridItemBinding

/**
 * Arrow flags map up→showUpdate, down→showOpen, left→showBadge, right→showInstall. Each getter and
 * setter pair must use the same field.
 */
class AppItemViewHolder(adapter: AppManagerAdapter, binding: AppGridItemBinding) : BaseAppHolder(CalcArrowShowingReference(adapter), binding, binding.root) {

    /**
     * Typed reference, so the accessors avoid casting binding.
     */
    val binding1: AppGridItemBinding = binding

    override fun setSelectedState(selected: Boolean) {
        binding1.selected = selected
    }

    override var isShowUp: Boolean
        get() = binding1.showUpdate == true
        set(show) {
            binding1.showUpdate = show
        }
    override var isShowDown: Boolean
        get() = binding1.showOpen == true
        set(show) {
            binding1.showOpen = show
        }
    override var isShowLeft: Boolean
        get() = binding1.showBadge == true
        set(show) {
            binding1.showBadge = show
        }
    override var isShowRight: Boolean
        get() = binding1.showInstall == true
        set(show) {
            binding1.showInstall = show
        }

}
