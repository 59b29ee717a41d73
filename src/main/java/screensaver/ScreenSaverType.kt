package screensaver

/** A screensaver kind of the settings list: 1 the widget, 2 the wallpaper. */
data class ScreenSaverType(val id: Int) {
    /** The settings click's name for [id]. */
    val type: Int get() = id
}
