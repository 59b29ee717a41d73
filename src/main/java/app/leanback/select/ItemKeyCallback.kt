package app.leanback.select

import android.view.KeyEvent
import android.view.View
import androidx.leanback.widget.Presenter

/** Told of each key event on an item of a leanback list; true when it consumed the event. */
fun interface ItemKeyCallback {
    fun onKey(view: View, viewHolder: Presenter.ViewHolder?, item: Any?, keyEvent: KeyEvent, keyCode: Int, position: Int): Boolean
}
