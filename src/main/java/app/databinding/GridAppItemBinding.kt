/*
 * Inflates the item_grid_app layout into a home app slot tile; inflate always returns the
 * GridAppItemBindingImpl subclass, typed as this open base.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garlatia.tvhome.R

/** A home app slot of the horizontal layout (layout item_grid_app). */
open class GridAppItemBinding(root: View) : HomeAppTileBinding(root) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): GridAppItemBinding =
            GridAppItemBindingImpl(inflateRoot(inflater, R.layout.item_grid_app, parent, attach))
    }
}

/**
 * A concrete class for the open base so that inflate has something to construct; it adds no
 * members of its own.
 */
class GridAppItemBindingImpl(root: View) : GridAppItemBinding(root)
