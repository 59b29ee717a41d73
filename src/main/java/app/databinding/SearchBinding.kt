package app.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.garlatia.tvhome.R

/** The search screen (layout activity_search): the result list. */
class SearchBinding(private val rootView: View) : ViewBinding {
    @JvmField val resultList: RecyclerView = rootView.need(R.id.resultList)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = SearchBinding(inflater.inflate(R.layout.activity_search, null, false))
    }
}
