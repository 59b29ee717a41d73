package widget

import android.view.View
import app.support2.FloatFormatter

/**
 * Focus styling of a tile, posted from its focus listener so that it runs once the focus change is
 * over: the focused tile scales up to 1.12 and back to 1 when it loses focus. [kind] is the tile
 * kind of the caller (2: the app-manager grid); every kind is styled the same way.
 */
class FocusStateRunnable(
    private val kind: Int,
    private val view: View,
    private val hasFocus: Boolean
) : Runnable {
    override fun run() {
        FloatFormatter.scaleOnFocus(view, hasFocus, 1.12f)
    }
}
