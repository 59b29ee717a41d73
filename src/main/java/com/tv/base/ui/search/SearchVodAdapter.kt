/*
 * Builds search result cards for a Leanback vertical grid. The adapter's presenter creates a
 * fixed-size ConstraintLayout card that holds a placeholder poster area and a hidden index badge,
 * and binds BaseItemInfo items into it. Holders extend SixItemContainerHolder, which gets the
 * adapter's grid, coroutine scope and optional outer shadow. Binding fills the holder's data
 * binding first, then calls initData and refreshes focus.
 */
package com.tv.base.ui.search

import app.leanback.adapter.BaseLeanbackAdapter
import app.leanback.presenter.ItemPresenter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.VerticalGridView
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope as CoroutineScopeHolder
import com.lib.skin.R as SkinR
import com.tormevex.base.R
import com.tormevex.base.data.search.BaseItemInfo
import builder.ViewBuilder

class SearchVodAdapter(
    val gridView: VerticalGridView,
    val context: Context,
    val outer: IOuterShadow? = null,
    val scope: CoroutineScopeHolder,
) : BaseLeanbackAdapter(){
    override fun createPresenter(): ItemPresenter {
        return VODPresenter()
    }

    /**
     * Inner, so it can hand the adapter's gridView, scope and outer to the base holder;
     * posterIndexView keeps the badge reachable after creation.
     */
    inner class ItemContainerHolder(viewContainer: ViewGroup, val posterIndexView: TextView ):
        SixItemContainerHolder(viewContainer, gridView, scope, outer)

    inner class VODPresenter: ItemPresenter() {
        override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
            // Items of any other type are ignored, and the holder keeps whatever it showed last.
            if (item !is BaseItemInfo ) return
            val vh = viewHolder as ItemContainerHolder
            vh.mDetach = false
            vh.mViewHolder?.let {
                // The bitmap is cleared only when a different instance arrives, so a recycled card
                // never flashes the previous item's image, while rebinding the same item keeps it.
                if(item !== vh.mItemData){
                    it.binding.iconView.setImageBitmap(null)
                }
                it.binding.bindItem(item)
                // Applies the binding now, so the views are current before initData and the focus
                // refresh run.
                it.binding.executePendingBindings()
            }
            vh.initData(item)
            // Focus styling follows the container's real focus, so a card rebound while focused is
            // drawn as focused.
            vh.changFocus(vh.mContainer.hasFocus())
        }

        override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
            val context = parent.context

            var  viewc = ViewBuilder( context, ConstraintLayout::class.java).run {
                width = context.resources.getDimension(R.dimen.home_item_six_width).toInt()
                height = context.resources.getDimension(R.dimen.home_item_six_height).toInt()
                enabled = true
                build()
            }

			val shapeItemPlaceholder = SkinR.drawable.shape_item_placeholder

            val pathView = ViewBuilder( context, View::class.java).run {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = context.resources.getDimension(R.dimen.d_332).toInt()
				backgroundRes = shapeItemPlaceholder
				enabled = false
                build()
            }
            pathView.id = View.generateViewId()
            viewc.addView(pathView)

			val viewIndex = ViewBuilder( context, TextView::class.java).run {
                enabled = false
                build()
            }.apply {
                // The badge starts hidden; nothing in this file shows it.
                this.visibility = View.GONE
                this.gravity = Gravity.CENTER
                this.setTextColor(context.resources.getColor(R.color.white))
                val elevationPx = context.resources.getDimension(R.dimen.d_20)
                // setElevation exists only from API 21, so older devices get a badge without
                // elevation.
                if (Build.VERSION.SDK_INT >= 21) {
                    this.elevation = elevationPx
                }
                this.textSize = 24f
                this.setBackgroundResource(R.drawable.bg_poster_index_view)
            }

            // Index badge pinned to the top-right corner of the poster
            val mlayout = ConstraintLayout.LayoutParams(context.resources.getDimension(R.dimen.d_54).toInt(),
                context.resources.getDimension(R.dimen.d_42).toInt())

            // 0 is ConstraintLayout's parent id, so both edges attach to the card itself.
            mlayout.topToTop = 0
            mlayout.rightToRight = 0
            viewc.addView(viewIndex,mlayout)

            return ItemContainerHolder(viewc,viewIndex)
        }
    }
}
