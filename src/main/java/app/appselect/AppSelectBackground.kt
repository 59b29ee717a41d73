package app.appselect

import androidx.annotation.DrawableRes

/** A background that the app picker offers; its label is drawn on [backgroundRes]. */
data class AppSelectBackground(@DrawableRes val backgroundRes: Int)
