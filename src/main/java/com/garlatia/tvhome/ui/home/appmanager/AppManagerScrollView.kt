package com.garlatia.tvhome.ui.home.appmanager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

/**
 * The scroll view of the app-manager page, which holds the header and the app grid. When a view
 * inside it takes focus, the scrolled listener hears of it with the focused view and, for a tile
 * of a grid, the tile's adapter position (-1 otherwise), before the view scrolls the focused view
 * into sight as usual.
 */
class AppManagerScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private var onScrolledListener: ((View, Boolean, Int) -> Boolean)? = null

    fun setOnScrolledListener(listener: ((View, Boolean, Int) -> Boolean)?) {
        onScrolledListener = listener
    }

    override fun requestChildFocus(child: View?, focused: View?) {
        if (focused != null) onScrolledListener?.invoke(focused, true, positionOf(focused))
        super.requestChildFocus(child, focused)
    }

    /** The adapter position of the grid item that holds [view], or -1. */
    private fun positionOf(view: View): Int {
        var item: View = view
        var parent = item.parent
        while (parent is View && parent !== this) {
            if (parent is RecyclerView) return parent.getChildAdapterPosition(item)
            item = parent
            parent = item.parent
        }
        return -1
    }
}
