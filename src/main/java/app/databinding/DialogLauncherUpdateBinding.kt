/*
 * Holds the launcher self-update dialog's views. The version texts and buttons are not filled or
 * wired here, and bindAll only decides from updateType whether the cancel button shows.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.garlatia.tvhome.R

/**
 * The launcher self-update dialog (layout dialog_launcher_update). [updateType] 2 is an update the
 * user must take: the cancel button is hidden then.
 */
class DialogLauncherUpdateBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val contentLayout: View = root.need(R.id.contentLayout)
    @JvmField val tvVersionName: TextView = root.need(R.id.tvVersionName)
    @JvmField val tvVersionMessage: TextView = root.need(R.id.tvVersionMessage)
    @JvmField val btnUpdate: Button = root.need(R.id.btnUpdate)
    @JvmField val btnCancel: Button = root.need(R.id.btnCancel)
    /**
     * Defaults to 1, so cancel stays visible until a caller sets 2.
     */
    var updateType: Int by bound(1)

    override fun bindAll() {
        // Any value other than 2, such as 0 or 1, keeps cancel visible.
        btnCancel.visibility = if (updateType == 2) View.GONE else View.VISIBLE
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            DialogLauncherUpdateBinding(inflateRoot(inflater, R.layout.dialog_launcher_update, parent, attach))
    }
}
