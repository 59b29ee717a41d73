package app.resources

import android.content.Context

/** The home screen's config in use (the one [AppContextHolder.getConfig] hands out). */
fun Context.current(): ButtonBarViewModel = AppContextHolder.getConfig()
