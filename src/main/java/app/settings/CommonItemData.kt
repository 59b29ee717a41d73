package app.settings

/** A plain settings row (BindingPresenter kind 8) showing its title. */
open class CommonItemData(val title: String)
