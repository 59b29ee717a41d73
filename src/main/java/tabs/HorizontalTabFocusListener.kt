package tabs

import android.view.View
import androidx.leanback.widget.Presenter
import app.appselect.HorizontalAppDialog
import app.leanback.select.OnItemFocusChangeListener

/**
 * Tab focus of the four-column app picker ([kind] 28, [dialog] a HorizontalAppDialog): a tab that
 * takes focus shows its apps.
 */
class HorizontalTabFocusListener(private val kind: Int, private val dialog: HorizontalAppDialog) : OnItemFocusChangeListener {
    override fun onItemFocusChanged(view: View, viewHolder: Presenter.ViewHolder?, item: Any?, hasFocus: Boolean, position: Int) {
        if (kind == 28 && hasFocus) HorizontalAppDialog.refreshAppList(dialog)
    }
}
