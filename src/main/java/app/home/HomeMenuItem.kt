package app.home

/** An entry of a home menu: clicking it (ClickAction kind 15) runs [action]. */
class HomeMenuItem(val action: () -> Unit)
