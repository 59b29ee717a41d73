package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.resources.ButtonBarViewModel
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.model.WeatherInfo
import com.garlatia.tvhome.widget.StatusBarView
import com.garlatia.tvhome.widget.quickmenu.HomeQuickMenu
import com.tv.libflow.widget.TvSelectedHorizontalGridView
import eightbitlab.com.blurview.BlurView

/**
 * The home page with the app entry button (layout fragment_home_entry): status bar, blurred top and
 * bottom bands, the promote grid, the [config] and the [weather] it shows.
 */
class HomeBinding2(root: View) : SimpleDataBinding(root) {
    /** The included pair of blur bands. */
    class BlurGroup(view: View) {
        @JvmField val topBlur: BlurView = view.need(R.id.topBlur)
        @JvmField val bottomBlur: BlurView = view.need(R.id.bottomBlur)
    }

    @JvmField val wifiStatus: StatusBarView = root.need(R.id.wifiStatus)
    @JvmField val blurGroup = BlurGroup(root.need(R.id.blurGroup))
    @JvmField val entryButton: View = root.need(R.id.entryButton)
    @JvmField val hgvHomePromote: TvSelectedHorizontalGridView = root.need(R.id.hgvHomePromote)
    @JvmField val viewFocusAnchor: View = root.need(R.id.viewFocusAnchor)
    @JvmField val pagDownTip: View = root.need(R.id.pagDownTip)
    @JvmField val homeQuickMenu: HomeQuickMenu = root.need(R.id.home_quick_menu)
    /** The page's grid under the name the focus helpers use. */
    val contentGrid: TvSelectedHorizontalGridView get() = hgvHomePromote
    var config: ButtonBarViewModel? by bound(null)
    var weather: WeatherInfo? by bound(null)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            HomeBinding2(inflateRoot(inflater, R.layout.fragment_home_entry, parent, attach))
    }
}
