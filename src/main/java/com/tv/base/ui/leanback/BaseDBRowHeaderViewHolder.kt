package com.tv.base.ui.leanback

import android.view.ViewGroup
import androidx.leanback.widget.RowHeaderPresenter

/**
 * 带有 ViewDataBinding 的 HeaderViewHolder
 *
 * @param <DB> 根据上下文生成的 ViewDataBinding
 */
abstract class BaseDBRowHeaderViewHolder<DB>(view: ViewGroup?) : RowHeaderPresenter.ViewHolder(view) {
    /**
     * createViewDataBinding runs once, on the first read of binding, not in the constructor.
     */
    private val mBinding by lazy{
        createViewDataBinding()
    }

    val binding: DB
        /**
         * 获取绑定的 ViewDataBinding
         *
         * @return DB
         */
        get() = mBinding

    abstract fun createViewDataBinding(): DB

    companion object {
        /** The binding of [owner], made by its [createViewDataBinding]. */
        @JvmStatic
        fun <DB> createBinding(owner: BaseDBRowHeaderViewHolder<DB>): DB = owner.createViewDataBinding()
    }
}
