/*
 * Holds the network information page's views. bindAll writes only the title and the back mark,
 * from title and canBack. The connection line and the SSID, mask, gateway and DNS texts are
 * exposed as fields, and bindAll leaves them untouched.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.garlatia.tvhome.R

/** The network information page (layout fragment_network_info): [title], a back mark while [canBack], the addresses. */
class NetworkInfoBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val titleText: TextView = root.need(R.id.titleText)
    @JvmField val backView: View = root.need(R.id.backView)
    @JvmField val connectLl: LinearLayout = root.need(R.id.connectLl)
    @JvmField val ssidTv: TextView = root.need(R.id.ssidTv)
    @JvmField val maskTv: TextView = root.need(R.id.maskTv)
    @JvmField val gatewayTv: TextView = root.need(R.id.gatewayTv)
    @JvmField val dnsTv: TextView = root.need(R.id.dnsTv)
    var title: String? by bound(null)
    var canBack: Boolean by bound(false)

    override fun bindAll() {
        // A null title clears the text.
        titleText.text = title
        // GONE rather than INVISIBLE, so the back mark takes no space when back is not offered.
        // canBack starts false, so the mark starts hidden.
        backView.visibility = if (canBack) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            NetworkInfoBinding(inflateRoot(inflater, R.layout.fragment_network_info, parent, attach))
    }
}
