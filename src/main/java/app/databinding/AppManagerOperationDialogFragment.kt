package app.databinding

import android.view.View
import androidx.leanback.widget.HorizontalGridView
import androidx.viewbinding.ViewBinding
import com.garlatia.tvhome.R

/** The theme list dialog (layout theme_list_dialog): one grid of themes. */
class AppManagerOperationDialogFragment(private val rootView: View) : ViewBinding {
    @JvmField val themeGrid: HorizontalGridView = rootView.need(R.id.themeGrid)

    /** The same grid, under the name the click handler reads. */
    val themeList: HorizontalGridView get() = themeGrid

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = AppManagerOperationDialogFragment(view)
    }
}
