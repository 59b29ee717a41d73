package app.cleanup

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar

/**
 * Has the toolbar's menu views rebuilt from its items (UiTask kind 9); the appcompat of this build
 * has no Toolbar.invalidateMenu of its own.
 */
internal fun Toolbar.invalidateMenu() {
    (menu as? MenuBuilder)?.onItemsChanged(true)
}
