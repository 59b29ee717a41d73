package app.databinding

import android.view.View
import com.garlatia.tvhome.R
import com.tv.libflow.widget.TvSelectedHorizontalGridView

/** A home page of a menu grid above a content grid, whose focus FragmentFocusTask resets. */
class FragmentBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val menuGrid: TvSelectedHorizontalGridView = root.need(R.id.menuGrid)
    @JvmField val contentGrid: TvSelectedHorizontalGridView = root.need(R.id.contentGrid)
}
