/*
 * Drives the settings screens by keys from the home page under Robolectric: the agreement texts,
 * settings rows, layout picker, theme lock, wallpaper album and Wi-Fi pages. Most tests open the
 * home with menu, then move on with open, which finds a shown text, climbs to its first focusable
 * ancestor, focuses it and presses ENTER. Results are read back from the activity in front, dialog
 * fragments found by tag, the texts that are shown, TvHomeConfig and MainApplication values, and
 * the WifiManager shadow. The scanned networks come from the wifi property set for the whole
 * class, and the wallpaper values are reset after each test.
 */
package com.garlatia.tvhome.jobs

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.NetworkInfo
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.databinding.TabViewHolder
import app.network.ui.NetworkInfoFragment
import app.network.ui.WifiPasswordDialogFragment
import app.resources.AppContextHolder
import app.skin.SkinStore
import com.garlatia.tvhome.Host
import com.garlatia.tvhome.Host.Companion.views
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.kv.TvHomeConfig
import com.garlatia.tvhome.lock.ThemeLockActivity
import com.garlatia.tvhome.set.MainSettingActivity
import com.garlatia.tvhome.set.fragment.skin.SwitchSkinActivity
import com.garlatia.tvhome.ui.home.HomeActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import skin.SkinFiles
import java.io.File

/** The settings screen, themes and their lock, wallpapers and Wi-Fi, run from the start by keys. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = [Host.ShadowMainApplication::class])
class SettingsJobsTest {
    private val host = Host()
    /**
     * Getters, so each use reads the application and Wi-Fi manager of the current test's sandbox.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val wifi get() = app.getSystemService(Context.WIFI_SERVICE) as WifiManager

    @After
    fun noWallpaper() {
        // Process-wide values: reset so a picked background does not carry into later tests.
        MainApplication.homeBgPath.value = ""
        MainApplication.currentWallpaper.value = ""
        MainApplication.currentSkinPath.value = ""
    }

    /** The home page with the agreement accepted and the guide closed; then the quick menu's entry [name]. */
    private fun menu(name: String) {
        host.home()
        open(name)
    }

    /** Focuses the row that shows [name] on the screen in front and presses ENTER on it. */
    private fun open(name: String, root: View = host.activity.window.decorView) {
        // first throws when no view shows exactly name, so a wrong label fails here.
        val text = views(root).first { (it as? TextView)?.text?.toString() == name }
        // The sequence starts at the text view itself and climbs to the root; first throws if none
        // of them is focusable.
        val row = generateSequence(text) { it.parent as? View }.first { it.isFocusable }
        // requestFocus must succeed or the ENTER below would go to another view.
        assertTrue(row.requestFocus())
        host.press("ENTER")
    }

    /**
     * Throws when nothing is focused.
     */
    private fun focused(): View = views(host.activity.window.decorView).first { it.isFocused }

    /**
     * Only shown views count, so texts of hidden pages and rows are left out.
     */
    private fun texts(root: View = host.activity.window.decorView): List<String> =
        views(root).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }.toList()

    /**
     * Searches the activity's fragments and one level of their child fragments, since a dialog may
     * belong to a fragment; null when no fragment has the tag or it is not a DialogFragment.
     */
    private fun dialog(tag: String): DialogFragment? = (host.activity as FragmentActivity).supportFragmentManager.let { fm ->
        (fm.fragments + fm.fragments.flatMap { it.childFragmentManager.fragments }).firstOrNull { it.tag == tag } as? DialogFragment
    }

    @Test
    fun theAgreementTextsComeFromTheServerThenItsCopyThenTheBundledOne() { // J15
        host.startLauncher()
        host.settle()
        host.press("DPAD_UP") // from Agree to the user agreement's text
        host.press("ENTER")
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.startsWith("User agreement\n") }) // the server's
        host.press("BACK")
        // With the backend stopped, the same agreement text must still come, now from the kept
        // copy.
        host.backend.stop()
        host.press("ENTER")
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.startsWith("User agreement\n") }) // its copy
        host.press("BACK")
        host.press("DPAD_RIGHT") // the privacy policy: no copy kept
        host.press("ENTER")
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.startsWith("隐私协议") }) // the bundled one
    }

    @Test
    fun settingsRowsMoveByKeysAndOpenTheirPages() { // J38
        // Opens the settings screen through the home quick-menu entry with this title.
        menu(app.getString(R.string.settings_theme_title))
        assertEquals(MainSettingActivity::class.java, host.activity.javaClass)
        host.press("DPAD_DOWN")
        // The first TextView inside the focused row must carry the net-detect title.
        assertEquals(app.getString(R.string.net_detect_title), (views(focused()).first { it is TextView } as TextView).text)
        // Read before the click, so the check below holds whichever value the setting started
        // with.
        val speed = TvHomeConfig.isShowSpeed
        open(app.getString(R.string.net_speed_title))
        assertEquals(!speed, TvHomeConfig.isShowSpeed)
        open(app.getString(R.string.about_title))
        assertTrue(dialog("DialogAbout")!!.dialog!!.isShowing)
    }

    @Test
    fun theLayoutRowListsTheThemesAndStoresThePickedOne() { // J35
        menu(app.getString(R.string.settings_theme_title))
        open(app.getString(R.string.settings_theme_title))
        val list = dialog("DialogModelChange")!!
        assertTrue(texts(list.dialog!!.window!!.decorView).containsAll(listOf("Classic", "Cinema", "Simple")))
        // Moves from the first theme to the second and picks it, which must store user mode 1
        // under the name Cinema.
        host.press("DPAD_RIGHT")
        host.press("ENTER")
        assertEquals(1, TvHomeConfig.userMode.value)
        assertEquals("Cinema", TvHomeConfig.getUserThemeInfo()!!.name)
        assertEquals(host.log.joinToString("\n"), HomeActivity::class.java, host.activity.javaClass)
        try {
            assertEquals(1, AppContextHolder.buttonBarViewModel().pageType) // the home pages built for it
            val applied = app.getString(R.string.toast_theme_logo_apply_success, "Cinema")
            // first throws if no shown dialog holds the applied-theme text.
            val shown = ShadowDialog.getShownDialogs().first { d -> views(d.window!!.decorView).any { (it as? TextView)?.text == applied } }
            host.settle(2500)
            assertFalse(shown.isShowing) // hidden 2 s after the home data came
        } finally {
            // The layout is process-wide, so theme 0 is restored even when a check fails.
            TvHomeConfig.setHomeTheme(0)
        }
    }

    @Test
    fun theNetDetectRowRunsTheSelfTestAgainstTheBackend() { // apps J48
        menu(app.getString(R.string.settings_theme_title))
        open(app.getString(R.string.net_detect_title))
        val box = dialog("DialogNetDetect")!!.dialog!!
        // The report is the first text holding a line break, split into lines; it is empty while
        // no such text is shown.
        val report = { views(box.window!!.decorView).mapNotNull { (it as? TextView)?.text?.toString() }.firstOrNull { "\n" in it }.orEmpty().lines() }
        // Polls at most 100 times until the report has three lines, sleeping in real time so work
        // on other threads can progress, then settling the looper.
        repeat(100) { if (report().size < 3) { Thread.sleep(100); host.settle(100) } }
        assertTrue(report().first(), report()[1].startsWith("net check fail::pubDnsOk:true")) // the backend's port answered; no DNS servers here
        assertEquals("success", report()[2]) // GET /time answered below 500
    }

    @Test
    fun theThemeLockRefusesAWrongPasswordAndOpensTheLayoutsOnTheRightOne() { // J36
        menu(app.getString(R.string.settings_theme_title))
        TvHomeConfig.saveThemeLockPass("1234") // a lock set while the settings are open: from home, their entry stays shut
        open(app.getString(R.string.settings_theme_title))
        val lock = host.activity as ThemeLockActivity
        "1111".forEach { host.press("$it") }
        // A wrong code keeps the lock screen open with the retry hint.
        assertEquals(app.getString(R.string.mima_error_again), (lock.binding as TabViewHolder).inputHint.text.toString())
        "1234".forEach { host.press("$it") }
        // After the right code the lock must lead back to the settings screen with the layout list
        // open.
        host.settle(2000)
        assertEquals(host.log.joinToString("\n"), MainSettingActivity::class.java, host.activity.javaClass)
        assertTrue(dialog("DialogModelChange")!!.isAdded)
    }

    @Test
    fun aPickedPhotoBecomesTheHomeBackground() { // J42
        val photo = File(SkinFiles.getDirectory(), "beach.png")
        // An 8 by 8 PNG in the skin directory gives the album one photo to pick.
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        SkinStore.skinList.value = SkinFiles.list() // the album as the process reads it when it starts
        menu(app.getString(R.string.settings_theme_title))
        open(app.getString(R.string.settings_wallpaper_title))
        val skins = host.activity as SwitchSkinActivity
        val album = skins.binding.albumGrid
        // The first album cell is focused directly rather than reached by arrow keys.
        assertTrue(album.getChildAt(0).requestFocus())
        host.press("ENTER") // the preview
        host.press("ENTER") // set as wallpaper
        assertEquals(photo.absolutePath, MainApplication.homeBgPath.value)
        // Two BACKs, from the wallpaper screen and then from the settings screen, must lead back
        // to the home.
        host.press("BACK")
        host.press("BACK")
        assertEquals(host.log.joinToString("\n"), HomeActivity::class.java, host.activity.javaClass)
    }

    @Test
    fun theWifiPageListsTheNetworksInRangeAndTurnsWifiOff() { // apps J42, J43
        menu("网络设置")
        // Both networks named in the wifi property must be listed.
        assertTrue(texts().containsAll(listOf("Home", "Cafe")))
        open(app.getString(R.string.wifi_setting))
        // The row turns Wi-Fi off on the manager, but the list only changes once the broadcast
        // below arrives.
        assertFalse(wifi.isWifiEnabled)
        // the platform's word that Wi-Fi went off
        app.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED))
        host.settle(500)
        // After the broadcast, the network list is no longer shown.
        assertFalse(texts().contains("Cafe"))
    }

    @Test
    fun theWifiPageComesBackWhenAndroidRecreatesItsScreen() { // apps J42
        menu("网络设置")
        // A second settings screen built from the same intent, then recreated, must still show the
        // network page's title.
        val again = Robolectric.buildActivity(MainSettingActivity::class.java, host.activity.intent).setup().recreate()
        assertTrue(texts(again.get().window.decorView).contains(app.getString(R.string.network_settings_title)))
    }

    @Test
    fun anOpenNetworkIsJoinedAtOnce() { // apps J44
        menu("网络设置")
        open("Cafe")
        // WifiConfiguration keeps SSIDs in double quotes, so the joined network is looked up as
        // "Cafe"; Cafe's capabilities in the wifi property name no security.
        assertTrue(wifi.configuredNetworks.any { it.SSID == "\"Cafe\"" })
    }

    @Test
    fun aSecuredNetworkAsksForItsPasswordAndIsJoinedWithIt() { // apps J46
        menu("网络设置")
        open("Home")
        val dialog = dialog("WifiConnectDialog") as WifiPasswordDialogFragment
        val window = dialog.dialog!!.window!!.decorView
        // The typed password has eight characters, which the counter below must show against its
        // limit of 20.
        views(window).filterIsInstance<EditText>().first().setText("secret12")
        assertTrue(texts(window).contains("8/20"))
        open(app.getString(R.string.common_action_ok), window)
        // single requires exactly one saved Home entry, and its key is stored in quotes.
        assertEquals("\"secret12\"", wifi.configuredNetworks.single { it.SSID == "\"Home\"" }.preSharedKey)
    }

    @Test
    fun aSavedNetworkInRangeOffersReconnectOrForget() { // apps J45
        // Saved before the page opens, so picking Home brings up the recheck dialog rather than
        // the password dialog.
        wifi.addNetwork(WifiConfiguration().apply { SSID = "\"Home\""; preSharedKey = "\"secret12\"" })
        menu("网络设置")
        open("Home")
        val dialog = dialog("DialogRecheck")!!
        assertTrue(texts(dialog.dialog!!.window!!.decorView).contains("Home"))
        // The cancel button forgets the network, so no Home entry may remain.
        open(app.getString(R.string.common_action_cancel), dialog.dialog!!.window!!.decorView)
        assertTrue(wifi.configuredNetworks.none { it.SSID == "\"Home\"" })
    }

    @Test
    fun theDetailsRowShowsTheNetworkDetails() { // apps J47
        val id = wifi.addNetwork(WifiConfiguration().apply { SSID = "\"Cafe\"" })
        // The connection info carries the id of the saved Cafe network, so the page can match it
        // to that entry.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("Cafe"); shadowOf(it).setNetworkId(id) })
        // The DHCP values that the detail page must show as the four addresses checked at the end.
        shadowOf(wifi).setDhcpInfo(DhcpInfo().apply { ipAddress = 0x0a00a8c0; netmask = 0x00ffffff; gateway = 0x0100a8c0; dns1 = 0x0800a8c0 })
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Reports Wi-Fi as connected, so the detail page has a live network to describe.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        menu("网络设置")
        open(app.getString(R.string.change_wifi_setting))
        val page = (host.activity as FragmentActivity).supportFragmentManager.findFragmentByTag("set_detail")
        // The detail page must be the fragment tagged set_detail and must be resumed, not merely
        // added.
        assertTrue(page is NetworkInfoFragment && page.isResumed)
        assertTrue(host.screen(), texts().containsAll(listOf("192.168.0.10", "255.255.255.0", "192.168.0.1", "192.168.0.8")))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun networks() {
            // Each entry is a name, a number and capability flags separated by colons; only Home
            // lists WPA2, which the open-network and password tests rely on.
            System.setProperty("wifi", "Home:-50:[WPA2-PSK-CCMP][ESS],Cafe:-60:[ESS]")
        }

        @AfterClass
        @JvmStatic
        fun clear() {
            System.clearProperty("wifi")
        }
    }
}
