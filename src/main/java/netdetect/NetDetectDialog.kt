package netdetect

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.garlatia.tvhome.R

/**
 * The network check of [app.background.tasks.ContextExt.startActivityByType] type 10: whether the
 * active network reaches the internet, and over which transport.
 */
class NetDetectDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val manager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = manager.getNetworkCapabilities(manager.activeNetwork)
        val message = when {
            caps == null -> getString(R.string.net_detect_none)
            !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> getString(R.string.net_detect_no_internet)
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> getString(R.string.net_detect_ok, "Ethernet")
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> getString(R.string.net_detect_ok, "Wi-Fi")
            else -> getString(R.string.net_detect_ok, "")
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.net_detect_title)
            .setMessage(message)
            .setPositiveButton(R.string.common_action_ok, null)
            .create()
    }
}
