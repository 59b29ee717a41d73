/*
 * Shows the Wi-Fi settings page: a banner row, a switch row whose action toggles the Wi-Fi radio,
 * a GridItem row, then the access points. init wires the adapter, creates the WifiController and
 * collects its wifiApFlow while started. Each emission passes through processConnectState into
 * updateAccessPoints, which rebuilds the whole row list and hands it to the adapter with
 * diffCallback. onItemClick routes a clicked row by its type to a connect call, a dialog, the
 * detail page or the switch.
 */
package app.network.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.R
import com.garlatia.tvhome.set.MainSettingActivity
import com.garlatia.tvhome.set.fragment.network.sys.WifiController
import app.base.BaseBindingFragment
import app.settings.BannerItem
import app.base.GridItem
import app.base.ItemAdapter
import app.settings.SwitchItemInfo as ListHeader
import app.databinding.WifiSettingsBinding
import app.base.LambdaDiffCallback as ItemDiffCallback
import app.resources.AppContextHolder
import app.background.tasks.requestPermissions
import app.filelist.ui.KeyEventListener
import app.home.dispatch.ActionDispatcher
import app.log.AppLog
import app.network.dialog.WifiConnectDialog
import app.wifi.LinkItem

/**
 * Wi-Fi list screen. The title passed in is shown as the page header; one that Android re-creates
 * shows the network settings title, the one that MainSettingActivity passes.
 */
class WifiSettingsFragment(private val title: String = MainApplication.instance.getString(R.string.network_settings_title)) : BaseBindingFragment<WifiSettingsBinding>() {

    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ) = WifiSettingsBinding.inflate(layoutInflater, parent, false)

    override fun init() {
        binding.root.visibility = View.INVISIBLE

        dispatcher.actionDispatcher.apply {
            keyEventHandler = KeyEventListener(this@WifiSettingsFragment, 2)
            clickHandler = { ActionDispatcher(7, this@WifiSettingsFragment).onItemClick(binding.list, null, it, 0) }
        }

        // Rounds 8dp to whole pixels by adding 0.5 before truncating: at density 1.33, 10.64
        // becomes 11 rather than 10.
        binding.list.apply {
            // 8dp
            setVerticalSpacing(
                (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    MainApplication.instance.resources.displayMetrics
                ) + 0.5f).toInt()
            )
        }

        binding.title = title
        // Back is shown only when the activity's back stack holds more than one entry; with no
        // activity it stays hidden.
        val show = activity?.supportFragmentManager.run { this != null && backStackEntryCount > 1 }
        binding.showBack = show

        binding.list.apply {
            adapter = dispatcher
        }

        wifiController = WifiController(requireContext(), this, this)

        // launchWhenStarted suspends both collectors while the fragment is below STARTED and
        // cancels them with the lifecycle.
        lifecycleScope.launchWhenStarted { collectWifiState(this@WifiSettingsFragment) }
        lifecycleScope.launchWhenStarted {
            wifiController?.let { controller ->
                controller.wifiApFlow.collect {
                    updateAccessPoints(controller.processConnectState(it))
                }
            }
        }

        lastLoadTime = System.currentTimeMillis()
        // The first scan is posted to the list's queue, so it starts after init returns rather
        // than during view setup.
        binding.list.post { wifiController?.startScan() }
    }

    override fun release() {
        dispatcher.actionDispatcher.clear()
    }

    fun onItemClick(item: Any?) {
        val accessPoint = item is LinkItem
        val jump = item is BannerItem
        val onOff = item is ListHeader
        Log.i(
            "SetWifiFragment",
            "click item:isAccessPoint:$accessPoint isJump:$jump isSwitch:$onOff\r\n $item ",
            null
        )

        when {
            accessPoint -> {
                item as LinkItem
                val isConnected = item.isConnected
                val config = item.config
                val isReachable = item.rssi != Int.MAX_VALUE

                Log.i(
                    "SetWifiFragment",
                    "isConnect:$isConnected isReachable:$isReachable  \r\nconfig:$config ",
                    null
                )
                // The cases are checked in order and the first match wins. A connected point goes
                // to connect again, and one with a config and an rssi other than Int.MAX_VALUE
                // opens the confirm dialog. Priority 0 opens WifiConnectDialog, and any other goes
                // to connect. Example: config set, rssi Int.MAX_VALUE, priority 3 leads to
                // connect.
                when {
                    isConnected -> wifiController?.connect(item)
                    config != null && isReachable -> {
                        val dialogTag = "DialogRecheck"
                        val fragmentManager = childFragmentManager
                        // The dialog is looked up by tag in the child manager and reused if
                        // present. preference is set to the clicked point either way, and show
                        // runs only when the dialog is not already added.
                        var dialog = fragmentManager.findFragmentByTag(dialogTag) as? ConfirmDialogFragment
                        if (dialog == null) {
                            AppLog.log("AndroidAutoSize", "NO CACHE")
                            dialog = ConfirmDialogFragment()
                        }

                        dialog.apply {
                            preference = item
                            if (!isAdded) {
                                show(fragmentManager, dialogTag)
                            }
                        }
                    }
                    item.priority == 0 -> WifiConnectDialog.show(AppContextHolder.getContext(), item, null)

                    else -> wifiController?.connect(item)
                }
            }

            jump -> showDetail(null, true)

            onOff -> {
                val onOffItem = item as ListHeader
                onOffItem.checked = !onOffItem.checked
                onOffItem.action?.invoke()
            }
        }
    }

    fun updateAccessPoints(accessPoints: List<LinkItem>) {
        Log.i("SetWifiFragment", "get wifi list = $accessPoints", null)

        // An empty list leaves the cached accessPoints field as it was, but the rows below are
        // built from the argument, so an empty emission shows no access points.
        if (accessPoints.isNotEmpty()) {
            this.accessPoints = accessPoints
        }

        val newData = ArrayList<Any>()

        // Rows always start with the banner, the switch and a GridItem. Access points follow only
        // when the switch is checked and the list is non-empty, and without a controller or
        // WifiManager the switch shows as on.
        newData.add(jumpItem)

        switchItem.checked = wifiController?.wifiManager?.isWifiEnabled ?: true

        newData.add(switchItem)

        newData.add(GridItem())

        if (switchItem.checked && accessPoints.isNotEmpty()) {
            newData.addAll(accessPoints)
        }

        var manager: LocationManager? = null

        // This block runs only when Wi-Fi is on and no access points came in. It returns early
        // without both location permissions, below API 23, or without a LocationManager.
        if (wifiController?.wifiManager?.isWifiEnabled == true && accessPoints.isEmpty()) run {
            // when there is permission.
            if (ContextCompat.checkSelfPermission(
                    AppContextHolder.getContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                    AppContextHolder.getContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                return@run
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return@run
            }
            manager = AppContextHolder.getContext().getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            if (manager == null) {
                return@run
            }
            val gpsProviderEnabled = manager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
            if (gpsProviderEnabled) {
                manager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            }
        }

        dispatcher.setItems(newData, diffCallback)
    }

    override fun onResume() {
        super.onResume()
        onPageResume()

        // The location request is attempted only on the first resume of this instance, and only
        // inside a MainSettingActivity; launch is set either way, and a re-created fragment starts
        // with launch false.
        if (!launch) {
            (requireActivity() as? MainSettingActivity)?.let {
                it.requestPermissions(
                    permissions = arrayListOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
            }
            launch = true
        }
    }

    fun showDetail(accessPoint: LinkItem?, needAuth: Boolean) {
        (activity as? MainSettingActivity)?.apply {
            MainSettingActivity.isNeedAuth = needAuth
            var fragment = supportFragmentManager.findFragmentByTag("set_detail")
            // An existing set_detail fragment is reused as it is, so the title given here applies
            // only when a new one is made; a null access point gives an empty title.
            if (fragment == null) {
                fragment = NetworkInfoFragment(accessPoint?.title?.toString() ?: "")
            }
            if (!fragment.isAdded) {
                with(supportFragmentManager.beginTransaction()) {
                    add(R.id.container_nav, fragment, "set_detail")
                    addToBackStack("set_detail")
                    commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Lazy, so the banner and switch rows stay the same objects across every refresh, which the
     * identity checks in diffCallback depend on.
     */
    val jumpItem by lazy {
        BannerItem {
            text = getString(R.string.change_wifi_setting)

        }
    }
    val switchItem by lazy {
        ListHeader({
            // Toggles the Wi-Fi radio and returns the new state; without a controller or
            // WifiManager it changes nothing and returns false.
            wifiController?.wifiManager?.run {
                val enable = !isWifiEnabled
                isWifiEnabled = enable
                enable
            } ?: false
        }) {
            titleText = getString(R.string.wifi_setting)
        }
    }

    private val diffCallback = ItemDiffCallback<Any>(
        { oldItem, newItem ->
            when {
                // Access points match by BSSID, the banner and switch by identity, and any two
                // GridItems match, so the new GridItem built on each refresh counts as the same
                // row.
                oldItem is LinkItem && newItem is LinkItem -> {
                    oldItem.BSSID == newItem.BSSID
                }
                oldItem is ListHeader && newItem is ListHeader -> oldItem === newItem
                oldItem is BannerItem && newItem is BannerItem -> oldItem === newItem
                oldItem is GridItem && newItem is GridItem -> true
                else -> false
            }
        },
        { oldItem, newItem ->
            when (oldItem) {
                is LinkItem -> {
                    // The cast relies on this being asked only for pairs the first lambda matched.
                    // Only image and isEmptyAccessPoint are compared, so other changes to an
                    // access point do not count as new content.
                    newItem as LinkItem
                    oldItem.run {
                        image == newItem.image &&
                                isEmptyAccessPoint == newItem.isEmptyAccessPoint
                    }
                }
                is ListHeader -> {
                    newItem as ListHeader
                    oldItem.icon == newItem.icon
                            && oldItem.title == newItem.title
                            && oldItem.isVisible == newItem.isVisible
                }
                else -> true
            }
        }
    )

    // only call once
    private var launch = false
    private var accessPoints = listOf<LinkItem>()
    var wifiController: WifiController? = null
    private val dispatcher = ItemAdapter(1)
    var lastUpdateTime = 0L
    var lastLoadTime = 0L

    fun getStringById(@StringRes resId: Int): String = Companion.getString(resId)

    companion object {
        @JvmName("appString")
        @JvmStatic
        fun getString(@StringRes resId: Int): String =
            MainApplication.instance.getString(resId)
    }
}
