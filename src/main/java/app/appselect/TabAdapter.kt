package app.appselect

import app.home.dispatch.BindingTypeAdapter
import app.leanback.adapter.BaseLeanbackAdapter
import app.leanback.presenter.ItemPresenter

/**
 * The tabs of an app picker (user apps, system apps), each [tabWidth] pixels wide; [textColor] is
 * the labels' colour-state-list resource, 0 to keep the layout's colour.
 */
class TabAdapter(val tabWidth: Int, override val textColor: Int = 0) : BaseLeanbackAdapter(), AppSelectConfig {
    override val width: Int
        get() = tabWidth

    override fun createPresenter(): ItemPresenter = BindingTypeAdapter(this, 3)
}
