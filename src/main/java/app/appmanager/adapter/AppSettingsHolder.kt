/*
 * View holder for app tiles that passes the base holder's arrow-visibility and selection hooks to
 * the AppItemBinding variables of the same names.
 */
package app.appmanager.adapter

import app.adapter.AdapterCallback
import app.databinding.AppItemBinding

class AppSettingsHolder(reference: AppSimpleAdapter, binding2: AppItemBinding) :
    BaseAppHolder(AdapterCallback(reference, 2), binding2, binding2.root) {

    /**
     * Kept as the concrete binding type, so the overrides need no cast.
     */
    val binding2: AppItemBinding = binding2

    override fun isShowUp(): Boolean? {
        return binding2.showUp
    }

    override fun setShowUp(show: Boolean) {
        binding2.showUp = show
    }

    override fun isShowDown(): Boolean? {
        return binding2.showDown
    }

    override fun setShowDown(show: Boolean) {
        binding2.showDown = show
    }

    override fun isShowLeft(): Boolean? {
        return binding2.showLeft
    }

    override fun setShowLeft(show: Boolean) {
        binding2.showLeft = show
    }

    override fun isShowRight(): Boolean? {
        return binding2.showRight
    }

    override fun setShowRight(show: Boolean) {
        binding2.showRight = show
    }

    /**
     * This holder's only selection hook writes selectedState; it does not override
     * onSelectedChanged.
     */
    override fun setSelectedState(isSelected: Boolean) {
        binding2.selectedState = isSelected
    }

}
