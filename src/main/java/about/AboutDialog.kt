/*
 * Builds a one-button alert whose title and message both depend on one flag kept in the fragment's
 * arguments.
 */
package about

import android.app.AlertDialog
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.garlatia.tvhome.BuildConfig
import com.garlatia.tvhome.R

/**
 * The about box of [app.background.tasks.ContextExt.startActivityByType]: type 11 shows the launcher's
 * version ([deviceInfo] false), type 17 the device's model and system.
 */
class AboutDialog() : DialogFragment() {

    /**
     * The flag is stored in arguments, not a field, so it survives the system recreating the
     * fragment through the empty constructor.
     */
    constructor(deviceInfo: Boolean) : this() {
        arguments = Bundle().apply { putBoolean("deviceInfo", deviceInfo) }
    }

    /**
     * With no arguments (the empty constructor), this reads false and the version text is shown.
     */
    private val deviceInfo: Boolean
        get() = arguments?.getBoolean("deviceInfo") ?: false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val message = if (deviceInfo) {
            getString(R.string.about_device, Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, Build.VERSION.SDK_INT)
        } else {
            getString(R.string.about_version, getString(R.string.app_name), BuildConfig.VERSION_NAME)
        }
        // The OK button has a null listener, so clicking it only closes the dialog.
        return AlertDialog.Builder(requireContext())
            .setTitle(if (deviceInfo) R.string.about_device_title else R.string.about_title)
            .setMessage(message)
            .setPositiveButton(R.string.common_action_ok, null)
            .create()
    }
}
