/*
 * View holder for curated items that copies the adapter position into the binding's index and the
 * selection state into its selected variable.
 */
package app.appmanager.adapter

import app.databinding.CuratedItemBinding

class ToggleItemHolder(
    binding: CuratedItemBinding,
) : BaseViewHolder(binding, binding.root) {

    override fun onPositionChanged(position: Int) {
        (binding as CuratedItemBinding).index = position
    }

    override fun onSelectedChanged(selected: Boolean) {
        (binding as CuratedItemBinding).selected = selected
    }
}
