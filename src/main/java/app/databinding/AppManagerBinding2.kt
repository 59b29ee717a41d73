package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garlatia.tvhome.R
import com.garlatia.tvhome.ui.home.appmanager.AppManagerScrollView
import com.tv.base.widget.EventConstraintLayout
import com.tv.base.widget.LoadingView
import com.tv.libflow.widget.TvSelectedHorizontalGridView

/**
 * The app manager page (layout fragment_app_manager): the top bar, and in the scroll view the
 * header, the promote row and the app grid; the sub background, the loading view and the view that
 * takes focus from the promote row. The app grid is hidden while the page is empty.
 */
class AppManagerBinding2(root: View) : SimpleDataBinding(root) {
    @JvmField val vBgSub: View = root.need(R.id.vBgSub)
    @JvmField val topLayout: EventConstraintLayout = root.need(R.id.topLayout)
    @JvmField val focusAnchor: View = root.need(R.id.focusAnchor)
    @JvmField val contentLayout: EventConstraintLayout = root.need(R.id.contentLayout)
    @JvmField val scrollView: AppManagerScrollView = root.need(R.id.scrollView)
    @JvmField val appContainer: ViewGroup = root.need(R.id.appContainer)
    @JvmField val headerView: View = root.need(R.id.headerView)
    @JvmField val subAppsTitle: TextView = root.need(R.id.subAppsTitle)
    @JvmField val rvSubApps: TvSelectedHorizontalGridView = root.need(R.id.rvSubApps)
    /** The promote row under the name the page reads it by (its border keys, its focus from the grid). */
    @JvmField val promoteGrid: TvSelectedHorizontalGridView = rvSubApps
    @JvmField val appGrid: RecyclerView = root.need(R.id.appGrid)
    @JvmField val loadingView: LoadingView = root.need(R.id.loadingView)
    private var isEmpty: Boolean by bound(false)

    fun setIsEmpty(empty: Boolean) {
        isEmpty = empty
    }

    override fun bindAll() {
        appGrid.visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            AppManagerBinding2(inflateRoot(inflater, R.layout.fragment_app_manager, parent, attach))
    }
}
