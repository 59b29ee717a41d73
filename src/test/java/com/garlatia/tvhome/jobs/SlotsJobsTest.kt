/*
 * Drives the home page's app row and promoted tiles with remote-control keys on a Host, then
 * checks the effects in the Host's intent log, its screen text dump, the page's child dialog
 * fragments and the "home_apps" preferences. Each test starts from host.home(), and one test first
 * writes a preset slot. Key positions depend on the layout the served home data produces. The
 * companion object sets the "apps" system property before any test and clears it after all of
 * them, so Video, Music and News count as installed while the Movies tile's player does not.
 */
package com.garlatia.tvhome.jobs

import android.content.Context
import java.io.File
import androidx.fragment.app.DialogFragment
import app.appselect.CleanupDialogFragment
import app.databinding.HomeBaseBinding
import app.home.collectors.ImageDialogFragment
import com.garlatia.tvhome.Host
import com.garlatia.tvhome.ui.home.HomeActivity
import home.fragment.HomeFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The home page's app slots, promoted tiles and APK installs (jobs-home J16-J18, J20), run from the start by keys. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = [Host.ShadowMainApplication::class])
class SlotsJobsTest {
    /**
     * JUnit makes a new class instance for each test, so every test gets its own Host.
     */
    private val host = Host()

    /** The page fragment that shows now (the pages are made anew when the server's home data comes). */
    private fun page() = (host.activity as HomeActivity).supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first { it.isAdded }

    /**
     * Slot choices are stored here under keys such as "slot_2", with the chosen package name as
     * the value; a removed key reads back as null.
     */
    private fun slots() = RuntimeEnvironment.getApplication().getSharedPreferences("home_apps", Context.MODE_PRIVATE)

    @Test
    fun anAppSlotOpensItsAppPicksAnAppForAnEmptySlotAndAllAppsTurnsThePage() { // J16
        host.home()
        // Two DPAD_DOWN presses move focus from the top to the app row; ENTER on an installed app
        // logs an intent that names its package.
        host.keys("DPAD_DOWN", "DPAD_DOWN", "ENTER") // the app row's first slot: Video, installed
        assertTrue(host.log.toString(), host.log.any { it.startsWith("intent:") && it.contains("com.example.video") })
        host.keys("DPAD_RIGHT", "DPAD_RIGHT")
        // The third slot has index 2, which matches the "slot_2" key read below.
        host.keys("ENTER") // the third slot has no app: the picker opens
        val picker = page().childFragmentManager.findFragmentByTag("DialogAppSelect") as DialogFragment
        assertTrue(picker.dialog!!.isShowing)
        val apps = picker.dialog!!.findViewById<androidx.recyclerview.widget.RecyclerView>(com.garlatia.tvhome.R.id.app_list)!!
        // Focusing the list's first child makes the next ENTER pick it; which app comes first is
        // not fixed, so any of the three packages is accepted.
        assertTrue(apps.getChildAt(0).requestFocusFromTouch()) // the user's apps
        host.keys("ENTER")
        val picked = slots().getString("slot_2", null)
        assertTrue(picked, picked in listOf("com.example.video", "com.example.music", "com.example.news"))
        // Derives the label from the package, e.g. "com.example.music" gives "music" and then
        // "Music", which matches the label in the "apps" property.
        val label = picked!!.substringAfterLast('.').replaceFirstChar { it.uppercase() }
        // Only the part after "#appGrid" is searched, so a promoted tile with the same name cannot
        // satisfy the check.
        assertTrue(host.screen().substringAfter("#appGrid").contains("#tvName \"$label\""))
        host.keys("DPAD_RIGHT")
        host.keys("ENTER") // the last slot: all apps
        assertEquals(1, (host.activity as HomeActivity).let { (it.binding as HomeBaseBinding).viewPager.currentItem })
    }

    @Test
    fun theMenuKeyOnAReplacedSlotOffersItsOperationsAndTheFirstClearsIt() { // J17
        // commit() writes synchronously, so the slot is stored before home() builds the page.
        slots().edit().putString("slot_2", "com.example.music").commit()
        host.home()
        host.keys("DPAD_DOWN", "DPAD_DOWN")
        host.keys("DPAD_RIGHT", "DPAD_RIGHT")
        host.keys("MENU")
        val menu = page().childFragmentManager.findFragmentByTag("OperationDialogFragment") as CleanupDialogFragment
        assertTrue(menu.dialog!!.isShowing)
        val screen = host.screen()
        // The dialog text must hold the first and third quoted labels and must not hold the
        // second.
        assertTrue(screen, screen.contains("\"替换\"") && !screen.contains("\"卸载\"") && screen.contains("\"清除\""))
        host.keys("ENTER") // the first button: the slot has no server app, so it is emptied
        assertEquals(null, slots().getString("slot_2", null))
    }

    @Test
    fun promotedTilesOpenTheirAppOrShowTheirPicture() { // J18
        host.home()
        host.keys("DPAD_DOWN")
        host.keys("DPAD_RIGHT")
        host.keys("ENTER") // Music, installed
        assertTrue(host.log.toString() + host.screen(), host.log.any { it.startsWith("intent:") && it.contains("com.example.music") })
        host.keys("DPAD_RIGHT")
        host.keys("ENTER") // Settings: a picture
        // The tag is looked up exactly as it is spelled here.
        val picture = page().childFragmentManager.findFragmentByTag("PictrueDialog") as ImageDialogFragment
        assertTrue(picture.dialog!!.isShowing)
    }

    @Test
    fun aTileOfAnAppNotInstalledDownloadsItsApkAndHandsItToTheInstaller() { // J20
        host.home()
        host.keys("DPAD_DOWN", "ENTER") // Movies: com.example.player, not installed
        // A longer settle gives the APK download time to finish and the install intent time to be
        // logged.
        host.settle(3000)
        val install = host.log.first { it.startsWith("intent:") && it.contains("INSTALL_PACKAGE") }
        // The APK reaches the installer as a content URI under the app's FileProvider authority,
        // not as a file path.
        assertTrue(install, install.contains("content://com.garlatia.tvhome.fileprovider/"))
        // single() fails unless exactly one non-empty file sits in cacheDir/apk.
        val apk = File(host.activity.cacheDir, "apk").listFiles()!!.single { it.length() > 0 }
        // Comparing the bytes as lists makes a mismatch show the differing contents.
        assertEquals(File("stubs/backend/apk/player.apk").readBytes().toList(), apk.readBytes().toList())
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun apps() {
            System.setProperty("apps", "com.example.video:Video,com.example.music:Music,com.example.news:News")
        }

        @AfterClass
        @JvmStatic
        fun noApps() {
            System.clearProperty("apps")
        }
    }
}
