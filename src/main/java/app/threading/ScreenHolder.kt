package app.threading

import app.resources.AppContextHolder

/** The screen's size in pixels, read from the application's display metrics each time it is asked. */
class ScreenHolder private constructor() {

    val screenWidth: Int get() = AppContextHolder.getContext().resources.displayMetrics.widthPixels

    val screenHeight: Int get() = AppContextHolder.getContext().resources.displayMetrics.heightPixels

    companion object {
        private val instance = ScreenHolder()

        @JvmStatic
        fun get(): ScreenHolder = instance
    }
}
