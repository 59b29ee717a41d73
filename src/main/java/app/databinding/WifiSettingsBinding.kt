package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.VerticalGridView
import com.garlatia.tvhome.R

/** The Wi-Fi settings page (layout fragment_wifi_settings): [title], a back mark while [showBack], the list. */
class WifiSettingsBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val titleText: TextView = root.need(R.id.titleText)
    @JvmField val backView: View = root.need(R.id.backView)
    @JvmField val list: VerticalGridView = root.need(R.id.list)
    /** The list under the name the Wi-Fi state collector uses. */
    val settingRecycler: VerticalGridView get() = list
    var title: String? by bound(null)
    var showBack: Boolean by bound(false)

    override fun bindAll() {
        titleText.text = title
        backView.visibility = if (showBack) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            WifiSettingsBinding(inflateRoot(inflater, R.layout.fragment_wifi_settings, parent, attach))
    }
}
