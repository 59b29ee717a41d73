package netdetect

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.net.probe.NetworkStartupTask
import com.garlatia.tvhome.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The network check of [app.background.tasks.ContextExt.startActivityByType] type 10: whether the
 * active network reaches the internet, and over which transport; then the network self-test's
 * findings, each under the last: the servers and DNS (NetworkStartupTask 8), then the backend
 * (any other id), both also reported as "test_net" events.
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
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.net_detect_title)
            .setMessage(message)
            .setPositiveButton(R.string.common_action_ok, null)
            .create()
        lifecycleScope.launch(Dispatchers.IO) {
            var report = message
            for (taskId in intArrayOf(8, 9)) {
                report += "\n" + with(NetworkStartupTask(taskId)) { invoke() }
                withContext(Dispatchers.Main) { dialog.setMessage(report) }
            }
        }
        return dialog
    }
}
