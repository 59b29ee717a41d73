/*
 * Wraps ButtonPairBinding.inflate, imported as ItemAppGroupListBinding, as a three-argument
 * function for callers expecting an (inflater, parent, attachToParent) binding factory.
 */
package app.appmanager.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.ButtonPairBinding as ItemAppGroupListBinding

class ItemAppGroupBindingInflater : Function3<LayoutInflater, ViewGroup, Boolean, ItemAppGroupListBinding> {

  override fun invoke(
    p1: LayoutInflater,
    p2: ViewGroup,
    p3: Boolean,
  ): ItemAppGroupListBinding {
    return ItemAppGroupListBinding.inflate(p1, p2, p3)
  }
}
