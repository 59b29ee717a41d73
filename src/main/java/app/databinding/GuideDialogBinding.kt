package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.garlatia.tvhome.R

/** The guide dialog (layout dialog_guide): its [content] panel with the hint. */
class GuideDialogBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val content = GuideContentBinding(root.need(R.id.content))

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            GuideDialogBinding(inflateRoot(inflater, R.layout.dialog_guide, parent, attach))
    }
}

/** The guide's content panel: the hint shown when the guide opens. */
class GuideContentBinding(private val panel: View) : ViewBinding {
    @JvmField val hintView: View = panel.need(R.id.hint_view)

    override fun getRoot(): View = panel
}
