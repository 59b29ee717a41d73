package app.appmanager.adapter

import app.databinding.AppItemBinding

/**
 * App item holder. Its move arrows are worked out by the adapter (CalcArrowShowingReference).
 */
class AppSettingsHolder(reference: AppSimpleAdapter, binding2: AppItemBinding) :
    BaseAppHolder(CalcArrowShowingReference(reference), binding2, binding2.root) {

    /**
     * Kept as the typed binding so the direction flags can be read and written without casts.
     */
    val binding2: AppItemBinding = binding2

    override var isShowUp: Boolean
        get() = binding2.showUp == true
        set(show) {
            binding2.showUp = show
        }

    override var isShowDown: Boolean
        get() = binding2.showDown == true
        set(show) {
            binding2.showDown = show
        }

    override var isShowLeft: Boolean
        get() = binding2.showLeft == true
        set(show) {
            binding2.showLeft = show
        }

    override var isShowRight: Boolean
        get() = binding2.showRight == true
        set(show) {
            binding2.showRight = show
        }

    override fun setSelectedState(isSelected: Boolean) {
        binding2.selectedState = isSelected
    }

}
