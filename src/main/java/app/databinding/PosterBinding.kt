/*
 * Shows a wallpaper poster with a check box. setChecked stores the state through a bound delegate,
 * and bindAll writes it to the box.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import com.garlatia.tvhome.R

/** A wallpaper poster (layout item_skin_poster): the picture, ticked while checked. */
class PosterBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val poster: ImageView = root.need(R.id.poster)
    @JvmField val checkBox: CheckBox = root.need(R.id.checkBox)
    private var ticked: Boolean by bound(false)

    fun setChecked(checked: Boolean) { ticked = checked }

    fun getChecked(): Boolean = ticked

    override fun bindAll() {
        // Unticked hides the box entirely rather than showing it empty. The box is therefore only
        // ever seen checked, and it starts hidden because ticked defaults to false.
        checkBox.visibility = if (ticked) View.VISIBLE else View.GONE
        checkBox.isChecked = ticked
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            PosterBinding(inflateRoot(inflater, R.layout.item_skin_poster, parent, attach))
    }
}
