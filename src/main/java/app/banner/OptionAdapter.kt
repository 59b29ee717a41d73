package app.banner

import app.home.dispatch.BindingTypeAdapter
import app.leanback.adapter.BaseLeanbackAdapter
import app.leanback.presenter.ItemPresenter

/**
 * The check box options of the picture viewer. [selectedPosition] is the checked row; the row
 * bound as checked is kept in [checkedHolder].
 */
class OptionAdapter : BaseLeanbackAdapter() {
    var selectedPosition: Int = 0
    var checkedHolder: OptionViewHolder? = null

    /** The picture viewer's name for [selectedPosition]. */
    var selectedIndex: Int
        get() = selectedPosition
        set(value) {
            selectedPosition = value
        }

    override fun createPresenter(): ItemPresenter = BindingTypeAdapter(this, 1)
}
