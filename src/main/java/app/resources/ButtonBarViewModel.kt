package app.resources

import androidx.databinding.BaseObservable

/**
 * The home screen's button-bar state. [pageType] is the home layout in use (HomePagerAdapter picks
 * page 0 by it); HomeActivity sets it and tells the bindings with notifyPropertyChanged.
 */
class ButtonBarViewModel : BaseObservable() {
    var pageType: Int = 0

    /** The home layout mode that the page grids read through AppContextHolder.getConfig(): the page type. */
    val layoutMode: Int get() = pageType
    val mode: Int get() = pageType
    val screenMode: Int get() = pageType
    val deviceType: Int get() = pageType

    /** Whether the home layout in use is one the launcher has ([supportedThemeTypes]). */
    val enabled: Boolean get() = pageType in supportedThemeTypes

    companion object {
        /** The theme types the launcher has a home layout for: 0 (default) and 1..8. */
        @JvmField
        val supportedThemeTypes: Set<Int> = (0..8).toSet()
    }
}
