package com.tv.base.ui

import androidx.viewbinding.ViewBinding

/** A view-binding screen that follows no skin: the same life cycle as [BaseVBActivity]. */
abstract class BaseNoSkinVBActivity<VB : ViewBinding> : BaseVBActivity<VB>() {

    companion object {
        @JvmStatic
        fun <VB : ViewBinding> createBinding(owner: BaseNoSkinVBActivity<VB>): VB = owner.createViewBinding()
    }
}
