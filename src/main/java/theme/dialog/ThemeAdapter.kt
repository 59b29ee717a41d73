package theme.dialog

import app.home.dispatch.BindingTypeAdapter
import app.leanback.adapter.BaseLeanbackAdapter
import app.leanback.presenter.ItemPresenter

/** The themes of ThemeListDialogFragment; [selectedPosition] is the checked one, -1 while none is. */
class ThemeAdapter : BaseLeanbackAdapter() {
    var selectedPosition: Int = -1

    override fun createPresenter(): ItemPresenter = BindingTypeAdapter(this, 5)
}
