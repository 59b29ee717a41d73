package app.appselect

import androidx.annotation.DrawableRes

/** A tab of the app picker: its [title], drawn on [backgroundRes]. */
data class AppSelectBackground(val title: String, @DrawableRes val backgroundRes: Int)
