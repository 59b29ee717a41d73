/*
 * Hands each key event on a tile to the function held in the owner's getDefaultAdapter() value,
 * with the tile's app and position. That function's result, cast to Boolean, says whether the key
 * was consumed.
 */
package app.appmanager.adapter

import android.view.KeyEvent
import android.view.View
import com.garlatia.tvhome.data.model.AppBean

class KeyEventHandler(private val owner: AppListDialogFragment, private val appBean: AppBean, private val position: Int, private val mode: Int) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        val currentMode = mode
        if (currentMode == 0) {
            // A null view or event throws here.
            return owner.getDefaultAdapter().value.invoke(view!!, appBean, keyCode, event!!, position) as Boolean
        }
        return owner.getDefaultAdapter().value.invoke(view!!, appBean, keyCode, event!!, position) as Boolean
    }
}
