package com.tv.base.ui.leanback

import android.view.ViewGroup
import androidx.leanback.widget.G0_2

/**
 * 带有 ViewBinding 的 HeaderViewHolder，binding 在首次访问时创建
 */
abstract class BaseVBRowHeaderViewHolder<VB>(view: ViewGroup?) :
    G0_2(view) {
    /**
     * Built once on first access of binding and reused after that.
     */
    private val mBinding by lazy { createViewDataBinding() }

    val binding: VB
        get() = mBinding

    abstract fun createViewDataBinding(): VB
}
