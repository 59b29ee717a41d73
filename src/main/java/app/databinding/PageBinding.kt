package app.databinding

import android.view.View
import com.tv.libflow.widget.TvSelectedHorizontalGridView

/** A home page whose promoted tiles fill one grid, [gridView]; [refresh] rebinds the page now. */
abstract class PageBinding(root: View, @JvmField val gridView: TvSelectedHorizontalGridView) : SimpleDataBinding(root) {
    fun refresh() {
        invalidateAll()
        executePendingBindings()
    }
}
