/*
 * View holder for plain items that adds nothing to BaseViewHolder.
 */
package app.appmanager.adapter

import app.databinding.SimpleItemBinding

class SimpleItemHolder(
    binding: SimpleItemBinding
):BaseViewHolder(binding,binding.root)
