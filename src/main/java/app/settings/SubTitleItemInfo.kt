package app.settings

/** A section header of a settings list (BindingPresenter kind 10). */
class SubTitleItemInfo(val title: String)
