/*
 * Wraps the preview dialog's root as a plain ViewBinding rather than a data binding, holding the
 * one view that takes focus. inflate reuses SimpleDataBinding's inflateRoot helper to build the
 * root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.databinding.SimpleDataBinding
import app.databinding.need
import com.garlatia.tvhome.R

/** The wallpaper preview dialog (layout dialog_preview_skin): focusView takes the focus when it opens. */
class PreviewSkinBinding(private val rootView: View) : ViewBinding {
    /**
     * Looked up from the root once, at construction.
     */
    @JvmField val focusView: View = rootView.need(R.id.focusView)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            PreviewSkinBinding(SimpleDataBinding.inflateRoot(inflater, R.layout.dialog_preview_skin, parent, attach))
    }
}
