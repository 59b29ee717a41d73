/*
 * Item key callback that turns a Menu key-down into the app grid's operation dialog. It passes
 * whether the holder is a BindingBridgeL1 and returns the dialog's result as the handled flag.
 */
package app.home.collectors

import android.view.KeyEvent
import android.view.View
import androidx.leanback.widget.Presenter
import app.leanback.select.ItemKeyCallback

class MenuKeyListener(val provider: AppGridController) : ItemKeyCallback {

    override fun onKey(
        container: View,
        holder: Presenter.ViewHolder?,
        item: Any?,
        keyEvent: KeyEvent,
        keyCode: Int,
        position: Int
    ): Boolean {
        if (keyCode == KeyEvent.KEYCODE_MENU && keyEvent.action == KeyEvent.ACTION_DOWN) {
            return provider.showOperationDialog(
                position,
                item,
                container,
                (holder is BindingBridgeL1)
            )
        }
        // Other keys and Menu key-up stay unhandled.
        return false
    }
}
