package app.appmanager.adapter

import android.view.KeyEvent
import android.view.View
import com.garlatia.tvhome.data.model.AppBean
import kotlin.jvm.functions.Function5

/** Opens the operation dialog for an app item when the Menu key is pressed on it. */
class AppItemLongPressHandler(
    private val fragment: AppListDialogFragment,
) : Function5<Any?, Any?, Any?, Any?, Any?, Boolean> {
    override fun invoke(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?): Boolean {
        val view = a as View
        val item = b as AppBean
        val keyCode = c as Int
        val event = d as KeyEvent
        val position = e as Int
        // 82 and 0 are KeyEvent.KEYCODE_MENU and ACTION_DOWN, so key-up events fall through. Items
        // with groupId 1001 never open the dialog.
        if (keyCode != 82 || event.action != 0 || item.groupId == 1001L) return false
        // Returning true consumes the Menu key even though the dialog opens 200 ms later.
        view.postDelayed(AppPopupRunnable(view, fragment, position, item), 200)
        return true
    }
}
