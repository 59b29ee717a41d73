package app.home.dispatch

import android.view.KeyEvent
import android.view.View

/**
 * Keys on the city tab's panels: kind 0 is the remove button under the grid, where Up returns to
 * the grid; any other kind is the title above it, where Down returns to the grid.
 */
internal class CityKeyListener(private val fragment: CityTabFragment, val kind: Int) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.action != KeyEvent.ACTION_DOWN) return false
        val back = if (kind == 0) KeyEvent.KEYCODE_DPAD_UP else KeyEvent.KEYCODE_DPAD_DOWN
        return keyCode == back && fragment.binding.gridView.requestFocus()
    }
}
