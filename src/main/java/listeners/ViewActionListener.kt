package listeners

import android.view.View
import app.databinding.WifiPasswordBinding
import app.network.ui.WifiPasswordDialogFragment
import app.utils.ToastUtils
import app.wifi.WifiNetworks
import com.garlatia.tvhome.R

/**
 * Click actions chosen by [kind]. 3: the confirm button of the Wi-Fi password dialog ([target],
 * its views in [binding]) joins the dialog's network with the typed password and closes the
 * dialog; a refused join keeps it open with a toast.
 */
class ViewActionListener(private val kind: Int, private val binding: Any?, private val target: Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            3 -> {
                val fragment = target as WifiPasswordDialogFragment
                val item = fragment.preference ?: return
                val password = (binding as WifiPasswordBinding).passwordEt.text.toString()
                if (WifiNetworks.join(v.context, item, password)) {
                    fragment.dismissAllowingStateLoss()
                } else {
                    ToastUtils.showToast(v.context, R.string.wifi_check_password_try_again)
                }
            }
        }
    }
}
