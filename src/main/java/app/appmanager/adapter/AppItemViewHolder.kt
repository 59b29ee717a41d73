/*
 * Grid tile holder: selection and the four direction flags read and write AppGridItemBinding
 * variables, and the base class gets a callback that hands this holder to the adapter's
 * updateHolderState.
 */
package app.appmanager.adapter

import app.appmanager.adapter.CalcArrowShowingReference as AgreementFetchReference
import app.databinding.AppGridItemBinding

class AppItemViewHolder(adapter: AppManagerAdapter, binding: AppGridItemBinding) : BaseAppHolder(AgreementFetchReference(adapter), binding, binding.root) {

    /**
     * Typed copy of the binding, so these accessors need no cast.
     */
    val binding1: AppGridItemBinding = binding

    override fun setSelectedState(selected: Boolean) {
        binding1.selected = selected
    }

    /**
     * Up, down, left and right map to showUpdate, showOpen, showBadge and showInstall.
     */
    override fun getShowUp() = binding1.showUpdate
    override fun getShowDown() = binding1.showOpen
    override fun getShowLeft() = binding1.showBadge
    override fun getShowRight() = binding1.showInstall

    override fun setShowUp(show: Boolean) {
        binding1.showUpdate = show
    }

    override fun setShowDown(show: Boolean) {
        binding1.showOpen = show
    }

    override fun setShowLeft(show: Boolean) {
        binding1.showBadge = show
    }

    override fun setShowRight(show: Boolean) {
        binding1.showInstall = show
    }

}
