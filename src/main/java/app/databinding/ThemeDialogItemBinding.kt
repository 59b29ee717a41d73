/*
 * Wraps a view that is already inflated: bind only builds the holder, which looks up the image and
 * text by id and fails at once if either is missing; it never inflates a layout itself.
 */
package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.garlatia.tvhome.R

/** The "theme applied" dialog (layout theme_dialog_item). */
class ThemeDialogItemBinding(private val rootView: View) : ViewBinding {
    @JvmField val themeImage: ImageView = rootView.need(R.id.themeImage)
    @JvmField val themeText: TextView = rootView.need(R.id.themeText)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ThemeDialogItemBinding(view)
    }
}
