package manager

import android.view.inputmethod.InputMethodManager
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment

/**
 * Runs for [fragment]'s group-name input: kind 0 (the keyboard's "done") closes the soft keyboard,
 * leaving the typed name in the field for the confirm button.
 */
class AppManagerAction(private val fragment: AppManagerFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind != 0) return
        val activity = fragment.activity ?: return
        val token = activity.currentFocus?.windowToken ?: return
        (activity.getSystemService(InputMethodManager::class.java))?.hideSoftInputFromWindow(token, 0)
    }
}
