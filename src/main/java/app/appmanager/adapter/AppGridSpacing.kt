/*
 * Spaces app tiles in a grid of AppManagerFragment.columnCount columns. It uses the fragment's
 * horizontal and vertical gaps.
 */
package app.appmanager.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment

class AppGridSpacing(private val fragment: AppManagerFragment) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val total = fragment.gridHorizontalGap
        val col = AppManagerFragment.columnCount
        val column = position % col
        // Shares the horizontal spacing evenly between the columns; every row after the first gets top spacing.
        outRect.left = column * total / col
        // Example with total 30 and 3 columns: the column insets are 0/20, 10/10 and 20/0.
        // Neighbouring tiles end up 30 apart and the outer edges get none.
        outRect.right = total - (column + 1) * total / col
        if (position >= col) {
            outRect.top = fragment.gridVerticalGap
        }
    }
}
