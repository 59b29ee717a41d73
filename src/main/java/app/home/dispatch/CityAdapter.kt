package app.home.dispatch

import app.leanback.adapter.BaseLeanbackAdapter
import app.leanback.presenter.ItemPresenter
import app.weather.data.DataManager

/** The city grid of the weather page: "add" and the city keys, named and shown from [presenter]. */
class CityAdapter(val presenter: DataManager) : BaseLeanbackAdapter() {
    override fun createPresenter(): ItemPresenter = BindingTypeAdapter(this, 0)
}
