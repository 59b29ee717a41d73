/*
 * Holds the network confirm dialog's title, confirm and cancel views. bindAll only shows the
 * preference string as the title; the two buttons are not wired here.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garlatia.tvhome.R

/** The confirm dialog of a network (layout dialog_confirm): the [preference] title and two buttons. */
class ConfirmDialogBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val titleTv: TextView = root.need(R.id.titleTv)
    @JvmField val confirmTv: TextView = root.need(R.id.confirmTv)
    @JvmField val cancelTv: TextView = root.need(R.id.cancelTv)
    var preference: String? by bound(null)

    override fun bindAll() {
        // A null preference leaves the title empty.
        titleTv.text = preference
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ConfirmDialogBinding(inflateRoot(inflater, R.layout.dialog_confirm, parent, attach))
    }
}
