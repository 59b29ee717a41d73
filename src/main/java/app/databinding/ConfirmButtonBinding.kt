package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.garlatia.tvhome.R

/** A dialog of one confirm button (layout dialog_confirm_button): the detail and guide-list dialogs. */
class ConfirmButtonBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val btnConfirm: Button = root.need(R.id.btn_confirm)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ConfirmButtonBinding(inflateRoot(inflater, R.layout.dialog_confirm_button, parent, attach))
    }
}
