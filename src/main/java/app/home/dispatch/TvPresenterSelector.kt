/*
 * Leanback adapter whose single presenter is a BindingPresenter chosen by kind. Each constructor
 * fixes kind, and the presenter is then built from it.
 */
package app.home.dispatch

import android.content.Context
import android.view.View
import androidx.leanback.widget.SinglePresenterSelector
import app.leanback.adapter.BaseLeanbackAdapter
import app.leanback.presenter.ItemPresenter

class TvPresenterSelector(val kind: Int) : BaseLeanbackAdapter() {

    constructor(context: Context) : this(5)

    /** The base class made its presenter before [kind] was set: the presenter of [kind] takes its place. */
    init { getAdapter().presenterSelector = SinglePresenterSelector(createPresenter()) }

    constructor() : this(8) {
        setOnItemFocusChangeListener(
            View.OnFocusChangeListener { view, hasFocus ->
                val scale = if (hasFocus) 1.2f else 1.0f
                val t = 0.2f
                val f = if (hasFocus) t else (-t)
                view.scaleX = scale
                view.scaleY = scale
                view.elevation = view.context.resources.displayMetrics.density * 10 * f
            }
        )
    }

    /**
     * Maps adapter kind to presenter kind, and the mapping is not one-to-one: 3 gives 4, 5 gives
     * 7, 8 gives 14, and any unlisted kind gives the switch row, kind 11.
     */
    override fun createPresenter(): ItemPresenter = when (kind) {
        0 -> BindingPresenter(0)
        1 -> BindingPresenter(1)
        2 -> BindingPresenter(2)
        3 -> BindingPresenter(4)
        4 -> BindingPresenter(5)
        5 -> BindingPresenter(7)
        6 -> BindingPresenter(12)
        7 -> BindingPresenter(13)
        8 -> BindingPresenter(this, 14)
        else -> BindingPresenter(11)
    }
}
