package app.base

/** The empty spacer row of a settings list (BindingPresenter kind 9); any two are the same row. */
class GridItem
