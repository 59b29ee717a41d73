package com.tv.base.ui

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.VerticalGridView

/**
 * A grid cell whose content is made later (often off the main thread): the cell's own view,
 * [mContainer], holds the content holder's view and a shadow view once they are handed in through
 * [initContentVH] and [initShadow] and [addView] runs. The cell follows its focus through
 * [changFocus].
 */
abstract class BaseItemContainerViewHolder<VH : Presenter.ViewHolder, T>(
    viewGroup: ViewGroup,
    val mGridView: VerticalGridView
) : Presenter.ViewHolder(viewGroup) {

    val mContainer: ViewGroup = viewGroup
    var mViewHolder: VH? = null
    var mShadowView: View? = null
    var mItemData: T? = null

    /** Set while the cell is off the grid; the presenter clears it when it binds the cell again. */
    var mDetach = false

    init {
        mContainer.setOnFocusChangeListener { v, hasFocus -> handleFocusChange(this, v, hasFocus) }
    }

    fun initContentVH(holder: VH) {
        mViewHolder = holder
    }

    fun initShadow(view: View) {
        mShadowView = view
    }

    fun initData(item: T) {
        mItemData = item
    }

    /** Puts the content view into the cell, then the shadow, and syncs the focus look after layout. */
    open fun addView() {
        val content = mViewHolder?.view ?: return
        if (content.parent == null) mContainer.addView(content)
        addShadow()
        mContainer.post { updateFocus(this) }
    }

    open fun addShadow() {
        val shadow = mShadowView ?: return
        if (shadow.parent == null) mContainer.addView(shadow)
    }

    open fun removeView() {
        mShadowView?.let { mContainer.removeView(it) }
        mViewHolder?.view?.let { mContainer.removeView(it) }
    }

    /** The content shows selected while the cell has focus. */
    open fun changFocus(focus: Boolean) {
        mViewHolder?.view?.isSelected = focus
    }

    companion object {
        @JvmStatic
        fun handleFocusChange(holder: BaseItemContainerViewHolder<*, *>, v: View, hasFocus: Boolean) {
            holder.changFocus(hasFocus)
        }

        @JvmStatic
        fun updateFocus(holder: BaseItemContainerViewHolder<*, *>) {
            holder.changFocus(holder.mContainer.hasFocus())
        }

        /** The data binding of the content view the cell holds, null before the content is handed in. */
        @JvmStatic
        fun createBinding(holder: BaseItemContainerViewHolder<*, *>): ViewDataBinding? =
            holder.mViewHolder?.view?.let { DataBindingUtil.getBinding(it) }
    }
}
