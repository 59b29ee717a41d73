package app.home.dispatch

import android.view.View

/**
 * Follows the focused entry of a two-level text list (ObjectHolder kind 3): the item view that has
 * the focus and its text.
 */
class TextItemSelector {
    var focusedView: View? = null
    var focusedText: String? = null

    companion object {
        @JvmStatic
        fun onTextFocused(selector: TextItemSelector, text: String) {
            selector.focusedText = text
        }
    }
}
