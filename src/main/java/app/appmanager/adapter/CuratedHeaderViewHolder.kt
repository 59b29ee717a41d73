/*
 * Header holder that forwards selection and position changes into its binding's selected and index
 * variables; it takes no adapter.
 */
package app.appmanager.adapter

import app.databinding.CuratedHeaderBinding

class CuratedHeaderViewHolder(binding: CuratedHeaderBinding) : BaseViewHolder(binding, binding.root) {

    override fun onSelectedChanged(selected: Boolean) {
        (binding as CuratedHeaderBinding).selected = selected
    }

    override fun onPositionChanged(index: Int) {
        (binding as CuratedHeaderBinding).index = index
    }

}
