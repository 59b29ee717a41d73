package app.appselect

/**
 * What an adapter of app-picker backgrounds tells its item presenter: the item [width] in pixels
 * and the label's text colour, a colour-state-list resource, or 0 to keep the layout's colour.
 */
interface AppSelectConfig {
    val width: Int
    val textColor: Int
}
