package com.tv.base.ui.leanback

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.leanback.widget.Presenter

/**
 * 带有 ViewDataBinding 的 ViewHolder
 *
 * @param <DB> 根据上下文生成的 ViewDataBinding
 */
open class BaseDBViewHolder<DB : ViewDataBinding>(binding: DB, view: View?) :
    Presenter.ViewHolder(view) {
    /**
     * With the one-argument constructor, the holder's view is binding.root, so both refer to the
     * same view.
     */
    private val mBinding = binding

    val binding: DB
        /**
         * 获取绑定的 ViewDataBinding
         *
         * @return DB
         */
        get() = mBinding

    /**
     * 使用 ViewDataBinding 作为参数初始化 BaseDBViewHolder
     *
     * @param binding ViewDataBinding
     */
    constructor(binding: DB) : this(
        binding,
        binding.root
    )
}
