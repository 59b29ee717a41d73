package home.promote

import android.view.View

/**
 * Focus listener of HomePromoteFragment's app row items: the item that gains focus becomes the
 * page's lastView, where onResume puts focus back.
 */
class ItemInstallHandler(private val fragment: HomePromoteFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) fragment.lastView = v
    }
}
