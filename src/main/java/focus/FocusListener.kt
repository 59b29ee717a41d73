package focus

import android.view.View
import androidx.leanback.widget.Presenter
import anim.FocusAnim
import app.databinding.AppManagerBinding2
import app.leanback.select.OnItemFocusChangeListener
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment

/**
 * Focus of the app manager's recommended apps ([fragment]'s sub-app row): the focused app grows,
 * and the page scrolls so that the row's title and the row are in view.
 */
class FocusListener(private val fragment: AppManagerFragment) : OnItemFocusChangeListener {
    override fun onItemFocusChanged(view: View, viewHolder: Presenter.ViewHolder?, item: Any?, hasFocus: Boolean, position: Int) {
        FocusAnim.scale(1.1f, 4, view, hasFocus)
        if (!hasFocus) return
        val binding = fragment.binding as AppManagerBinding2
        binding.scrollView.smoothScrollTo(0, binding.subAppsTitle.top)
    }
}
