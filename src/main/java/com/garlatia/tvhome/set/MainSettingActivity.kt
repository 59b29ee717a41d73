package com.garlatia.tvhome.set

import android.content.Context
import android.net.wifi.WifiManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.appselect.AppSelectHorizontalDialog
import app.network.ui.NetworkInfoFragment
import app.network.ui.WifiSettingsFragment
import app.settings.MainSettingFragment
import app.utils.ToastUtils
import binding.MainSettingBinding
import com.garlatia.tvhome.R
import com.garlatia.tvhome.utils.JumpToMainSettingPage2
import com.tv.base.ui.BaseVBActivity
import theme.dialog.ThemeListDialogFragment

/**
 * The launcher's own settings screen. The "pageId" extra picks its first page: 1 is the network
 * panel (the Wi-Fi list, or the wired details when the device has no Wi-Fi), any other id the main
 * settings list. Pages go into container_nav on the back stack; Back on the first page closes the
 * screen.
 */
class MainSettingActivity : BaseVBActivity<MainSettingBinding>() {

    /** After ThemeLockActivity accepts the lock password, opens the settings page of type 6. */
    val checkPassLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) ToastUtils.startActivitySafely(this, JumpToMainSettingPage2(this, 6))
    }

    /** After the lock password check, shows the home layout list (type 8). */
    val modelChangeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) showDialog("DialogModelChange") { ThemeListDialogFragment() }
    }

    /** After the lock password check, shows the channel app picker (type 9). */
    val appInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) showDialog("DialogAppIn") { AppSelectHorizontalDialog() }
    }

    override fun createViewBinding() = MainSettingBinding.inflate(layoutInflater)

    override fun init() {
        if (supportFragmentManager.findFragmentById(R.id.container_nav) != null) return
        val page: Fragment = if (intent.getIntExtra("pageId", 0) == 1) {
            hasNoWifi = applicationContext.getSystemService(Context.WIFI_SERVICE) !is WifiManager
            val title = getString(R.string.network_settings_title)
            if (hasNoWifi) NetworkInfoFragment(title) else WifiSettingsFragment(title)
        } else {
            MainSettingFragment()
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.container_nav, page, "set")
            .addToBackStack("set")
            .commit()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The first page is on the back stack too; popping it would leave an empty screen.
        if (supportFragmentManager.backStackEntryCount <= 1) finish() else super.onBackPressed()
    }

    /** Shows the dialog under [tag] unless it is already up. */
    private fun showDialog(tag: String, create: () -> DialogFragment) {
        val fragment = supportFragmentManager.findFragmentByTag(tag) as? DialogFragment ?: create()
        if (!fragment.isAdded) fragment.show(supportFragmentManager, tag)
    }

    companion object {
        /** Set when the device has no Wi-Fi; the network page then shows the wired details. */
        var hasNoWifi = false

        /** Whether the network detail page asks for authentication (set by the Wi-Fi list). */
        var isNeedAuth = false
    }
}
