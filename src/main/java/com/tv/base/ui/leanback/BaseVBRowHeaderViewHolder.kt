package com.tv.base.ui.leanback

import android.view.ViewGroup
import androidx.leanback.widget.RowHeaderPresenter

/**
 * 带有 ViewBinding 的 HeaderViewHolder，binding 在首次访问时创建
 */
abstract class BaseVBRowHeaderViewHolder<VB>(view: ViewGroup?) :
    RowHeaderPresenter.ViewHolder(view) {
    /**
     * Built once on first access of binding and reused after that.
     */
    private val mBinding by lazy { createViewDataBinding() }

    val binding: VB
        get() = mBinding

    abstract fun createViewDataBinding(): VB

    companion object {
        /** The binding of [owner], made by its [createViewDataBinding]. */
        @JvmStatic
        fun <VB> createBinding(owner: BaseVBRowHeaderViewHolder<VB>): VB = owner.createViewDataBinding()
    }
}
