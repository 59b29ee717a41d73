package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garlatia.tvhome.R
import com.garlatia.tvhome.widget.StatusBarView
import com.tv.libflow.widget.TvSelectedHorizontalGridView

/**
 * The two-row home page (layout fragment_container_page): the [tabBar], the home row
 * [primaryList] over the detail row [secondaryList], the page-down tip. Each row's key listener
 * names the row it moves to: the top row moves down to [upperRow], the bottom row up to [lowerRow].
 */
class ListBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val tabBar: StatusBarView = root.need(R.id.tabBar)
    @JvmField val primaryList: TvSelectedHorizontalGridView = root.need(R.id.primaryList)
    @JvmField val secondaryList: TvSelectedHorizontalGridView = root.need(R.id.secondaryList)
    @JvmField val pagDownTip: View = root.need(R.id.pagDownTip)

    val contentGrid: TvSelectedHorizontalGridView get() = primaryList
    val upperRow: TvSelectedHorizontalGridView get() = secondaryList
    val lowerRow: TvSelectedHorizontalGridView get() = primaryList

    fun refresh() {
        invalidateAll()
        executePendingBindings()
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ListBinding(inflateRoot(inflater, R.layout.fragment_container_page, parent, attach))
    }
}
