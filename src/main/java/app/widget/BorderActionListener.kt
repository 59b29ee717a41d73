package app.widget

import android.view.View
import app.home.dispatch.CityTabFragment
import tv.ui.keys.OnKeyListener

/**
 * A list's key at its border (0 left, 1 top, 2 right, 3 bottom). Kind 4 is the city tab's grid:
 * up goes to the title panel and down to the remove button, when they show.
 */
class BorderActionListener(val kind: Int, private val target: Any) : OnKeyListener {
    override fun onKey(keyCode: Int, view: View): Boolean {
        if (kind != 4) return false
        val binding = (target as CityTabFragment).binding
        return when (keyCode) {
            1 -> binding.topContainer.visibility == View.VISIBLE && binding.titleView.requestFocus()
            3 -> binding.bottomContainer.visibility == View.VISIBLE && binding.itemBinding.cityButton.requestFocus()
            else -> false
        }
    }
}
