/*
 * Looks up the search screen's views once from the activity_search root, which inflate builds
 * without a parent. The search bar is the data binding of the first child inside the searchView
 * container, while the hot words and the results are leanback grids that are only looked up here;
 * a missing id fails at construction through need.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.VerticalGridView
import androidx.viewbinding.ViewBinding
import app.ui.binding.SearchBarBinding
import com.garlatia.tvhome.R

/** The search screen (layout activity_search): the search bar (view_search), the hot words and the result grid. */
class SearchBinding(private val rootView: View) : ViewBinding {
    @JvmField val searchBar: SearchBarBinding = DataBindingUtil.bind(rootView.need<ViewGroup>(R.id.searchView).getChildAt(0))
    @JvmField val hotList: HorizontalGridView = rootView.need(R.id.hotList)
    @JvmField val resultList: VerticalGridView = rootView.need(R.id.resultList)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = SearchBinding(inflater.inflate(R.layout.activity_search, null, false))
    }
}
