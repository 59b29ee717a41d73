package com.garlatia.tvhome.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.appselect.AppSelectHorizontalDialog
import app.background.tasks.ContextExt
import app.ui3.ContainerFragment
import com.garlatia.tvhome.Host
import com.garlatia.tvhome.Host.Companion.views
import com.garlatia.tvhome.data.kv.TvHomeConfig
import com.garlatia.tvhome.search.SearchActivity
import com.garlatia.tvhome.ui.home.HomeActivity
import com.garlatia.tvhome.widget.quickmenu.HomeQuickMenu
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The home page's menus: the promote tile popup, the quick menu, the net-speed page, the number-key apps, the search screen. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the layout is a process-wide setting: the two-row page's test comes last
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = [Host.ShadowMainApplication::class])
class MenusJobsTest {
    private val host = Host()

    @Before
    fun freshProcess() {
        ContainerFragment.pkgNames.clear()
    }

    /** The launcher on the layout [userMode], its agreement accepted and its first-run guide closed. */
    private fun home(userMode: Int = 0): HomeActivity {
        TvHomeConfig.setHomeTheme(userMode)
        return host.home() as HomeActivity
    }

    @Test
    fun twoRowTileMenuOpensItsPopupAndThePickedAppStandsInForIt() { // J22
        val activity = home(7)
        focus(views(activity.window.decorView).first { it.isFocused }) // the first tile
        host.press("MENU")
        val page = activity.supportFragmentManager.fragments.first { it is ContainerFragment } as ContainerFragment
        val popup = page.childFragmentManager.findFragmentByTag("OperationDialogFragment") as DialogFragment
        assertTrue(popup.dialog!!.isShowing)
        host.press("ENTER") // the focused button: pick an app for the tile
        pickFirstApp()
        assertEquals("com.example.video", ContainerFragment.pkgNames["0"])
    }

    @Test
    fun quickMenuEntriesOpenTheirPages() { // J23
        val activity = home()
        assertTrue(item(activity, activity.getString(com.garlatia.tvhome.R.string.settings_title)).performClick())
        // type 1: the file manager (ContextExt.startSettingsActivity)
        host.settle()
        assertTrue(host.log.toString(), host.log.last().endsWith("filemanager.ui.home.HomeActivity"))
        host.press("BACK")
        assertTrue(item(activity, "Beijing Sunny").performClick()) // the weather entry: the weather page (type 12)
        host.settle()
        assertTrue(host.log.toString(), host.log.any { it.startsWith("started") && it.endsWith("WeatherMainActivity") })
        host.press("BACK")
        // the status bar, LEFT to the first row's last entry, DOWN to the second row's device information, then about (type 11)
        host.keys("DPAD_UP", "DPAD_LEFT", "DPAD_DOWN", "DPAD_RIGHT", "ENTER")
        assertTrue((activity.supportFragmentManager.findFragmentByTag("DialogAbout") as? DialogFragment)?.dialog?.isShowing == true)
    }

    @Test
    fun aNumberKeyWithoutItsAppTakesThePickedOneAndKeepsIt() { // J31
        val activity = home()
        ContextExt.startActivityByType(activity, 9, null, null)
        host.settle()
        val keys = activity.supportFragmentManager.findFragmentByTag("DialogAppIn") as AppSelectHorizontalDialog
        focus(views(keys.dialog!!.window!!.decorView).first { it is RecyclerView }.let { (it as ViewGroup).getChildAt(0) })
        host.press("ENTER") // key 1: the server's com.example.player is not installed -> the app picker
        pickFirstApp()
        assertEquals("com.example.video", TvHomeConfig.getKeyEventConfig().split(",")[0])
    }

    @Test
    fun searchScreenShowsTheVideosWhoseNameHoldsTheKeyword() { // J53
        ContextExt.startActivityByType(home(), 2, null, null) // the launcher function of type 2
        host.settle()
        val grid = (host.activity as SearchActivity).binding.resultList
        host.keys("M", "O", "V", "I", "E")
        val found = views(grid).mapNotNull { (it as? TextView)?.text?.toString() }.toList()
        assertTrue(found.toString(), "Space Movie" in found && "Ocean Movie" in found && "8.1" in found && "Music Player" !in found)
        host.press("X") // "moviex": nothing is found
        assertEquals(0, grid.childCount)
    }

    /**
     * Puts the focus on [view] as an arrow key would: the host hands keys to the window without the
     * platform's focus search, and keys leave touch mode, as on the box.
     */
    private fun focus(view: View) = assertTrue(view.requestFocusFromTouch())

    /** The quick menu's entry named [name]. */
    private fun item(activity: HomeActivity, name: String): View =
        row(activity.findViewById<HomeQuickMenu>(com.garlatia.tvhome.R.id.home_quick_menu)!!, name)

    /** ENTER on the first app of the app picker in front. */
    private fun pickFirstApp() {
        val dialog = ShadowDialog.getLatestDialog()
        val list = views(dialog.window!!.decorView).first { it.javaClass == RecyclerView::class.java } as ViewGroup
        focus(list.getChildAt(0))
        host.press("ENTER")
    }

    /** The view holding the text [name]. */
    private fun row(root: View, name: String): View =
        views(root).first { (it as? TextView)?.text == name }.parent as View

    companion object {
        @BeforeClass @JvmStatic
        fun installApps() {
            System.setProperty("apps", "com.example.video:Video")
        }

        @AfterClass @JvmStatic
        fun clearApps() {
            System.clearProperty("apps")
        }
    }
}
