package app.state

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * State that screens of the app watch together: whether the home window has the focus. It comes
 * back when a window in front of it, such as the package installer, closes, and the home pages
 * then read the install and update states again.
 */
object GlobalFlows {

    val focusStateFlow = MutableStateFlow(false)

    val stateChanged: StateFlow<Boolean>
        get() = focusStateFlow
}
