package screensaver

import app.home.dispatch.BindingTypeAdapter
import app.leanback.adapter.BaseLeanbackAdapter
import app.leanback.presenter.ItemPresenter

/**
 * The screensaver settings list: times in minutes (Int) and [ScreenSaverType]s. [timeIndex] and
 * [typeIndex] are the rows bound as checked, -1 while none is.
 */
class ScreenSaverAdapter : BaseLeanbackAdapter() {
    var timeIndex: Int = -1
    var typeIndex: Int = -1

    /** The settings click's names for [timeIndex] and [typeIndex]. */
    val selectedTimePosition: Int get() = timeIndex
    val selectedTypePosition: Int get() = typeIndex

    override fun createPresenter(): ItemPresenter = BindingTypeAdapter(this, 7)

    /** The rows as they stand now. */
    fun dataSource(): Rows = Rows(getAdapter().unmodifiableList())

    class Rows(val items: List<Any>)
}
