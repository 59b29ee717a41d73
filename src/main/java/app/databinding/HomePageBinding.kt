package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.model.WeatherInfo
import com.garlatia.tvhome.ui.home.HomeInfo
import com.garlatia.tvhome.widget.StatusBarView
import com.garlatia.tvhome.widget.quickmenu.HomeQuickMenu
import com.tv.libflow.widget.TvSelectedHorizontalGridView

/**
 * The home page (layout fragment_home_page): the top bar, the promote row, the app row, the
 * remote-push tip and the page-down tip, which shows until the [info] says the screen is not shown;
 * the [weather] line.
 */
class HomePageBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val rootLayout: ConstraintLayout = root.need(R.id.rootLayout)
    @JvmField val topBar: StatusBarView = root.need(R.id.topBar)
    @JvmField val weatherText: TextView = root.need(R.id.weatherText)
    @JvmField val promoteGrid: TvSelectedHorizontalGridView = root.need(R.id.promoteGrid)
    @JvmField val appGrid: TvSelectedHorizontalGridView = root.need(R.id.appGrid)
    @JvmField val remotePushLayout: FrameLayout = root.need(R.id.remotePushLayout)
    /** The quick menu, above which the remote-push tip sits (RemotePushCallback kind 9). */
    @JvmField val homeQuickMenu: HomeQuickMenu = root.need(R.id.home_quick_menu)
    @JvmField val pagDownTip: View = root.need(R.id.pagDownTip)
    var info: HomeInfo? by bound(null)
    var weather: WeatherInfo? by bound(null)

    /** The other names the page's helpers use for the top bar and the app row. */
    val logoView: StatusBarView get() = topBar
    val appList: TvSelectedHorizontalGridView get() = appGrid

    /** True once the app row holds items, so a later show needs no apps update. */
    val skipAppsUpdate: Boolean get() = (appGrid.adapter?.itemCount ?: 0) > 0
    val loaded: Boolean get() = skipAppsUpdate

    override fun bindAll() {
        val w = weather
        weatherText.text = if (w == null) "" else listOfNotNull(w.city, w.weather, w.temp).joinToString(" ")
        pagDownTip.visibility = if (info?.isShowScreen != false) View.VISIBLE else View.GONE
    }

    /** Writes the variables into the views now. */
    fun refreshBindings() {
        invalidateAll()
        executePendingBindings()
    }

    fun bindViews() = refreshBindings()

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            HomePageBinding(inflateRoot(inflater, R.layout.fragment_home_page, parent, attach))
    }
}
