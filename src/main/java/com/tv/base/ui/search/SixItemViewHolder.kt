/*
 * Holds a VodItemBinding and passes its root view as the item view.
 */
package com.tv.base.ui.search

import app.ui.binding.VodItemBinding
import com.tv.base.ui.leanback.BaseDBViewHolder

class SixItemViewHolder(itemHomeTwoBinding: VodItemBinding) :
    BaseDBViewHolder<VodItemBinding>(itemHomeTwoBinding, itemHomeTwoBinding.root)
