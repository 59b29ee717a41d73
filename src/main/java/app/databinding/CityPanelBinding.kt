/*
 * Gives the weather region panel its root and region grid. inflate builds the layout, adds it only
 * when attach is set and a parent exists, and then looks the grid up.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.garlatia.tvhome.R
import com.tv.libflow.widget.TvSelectedHorizontalGridView

/** The weather region panel (fragment_city_panel): the row of regions. */
class CityPanelBinding(private val rootView: View, @JvmField val cityGrid: TvSelectedHorizontalGridView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): CityPanelBinding {
            val root = inflater.inflate(R.layout.fragment_city_panel, parent, false)
            if (attach) parent?.addView(root)
            // The !! makes a layout without cityGrid fail here at inflate time rather than on
            // first use.
            return CityPanelBinding(root, root.findViewById(R.id.cityGrid)!!)
        }
    }
}
