/*
 * Checks what the home screen does once it is up: asking for storage permissions, offering the
 * server's launcher update, reporting a cache clean and applying the server's app and key policy.
 * Each test opens the home through a Host and reads the result from its log of intents, its screen
 * dump, the latest dialog, or process-wide config and repository flows. Process-wide state is
 * reset around each test: the mainReady flag before it and the device id after it. The apps
 * property, set for the whole class, provides one allowed and one blocked package.
 */
package com.garlatia.tvhome.jobs

import app.dialog.LauncherUpdateDialog
import com.garlatia.tvhome.Host
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.data.GlobalRepository
import com.garlatia.tvhome.data.cleanCacheAction
import com.garlatia.tvhome.data.kv.ForeverConfig
import com.garlatia.tvhome.data.kv.TvHomeConfig
import com.garlatia.tvhome.ui.home.HomeActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.nio.file.Paths

/** The home screen's permission request, launcher update, cache-clean result and server policy (J10, J12, J13, J27). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = [Host.ShadowMainApplication::class])
class PolicyJobsTest {
    private val host = Host()

    @Before
    fun freshProcess() {
        // mainReady is process-wide, so each test starts with the home not yet marked ready; the
        // policy test then requires it to turn true.
        MainApplication.mainReady.value = false
    }

    @After
    fun noDeviceId() {
        ForeverConfig.deviceId = "" // kept by a process-wide flow
    }

    /** The launcher, its agreement accepted and its first-run guide closed. */
    private fun home() = host.home() as HomeActivity

    @Test
    fun afterTheAgreementTheStoragePermissionsAreAskedOnce() { // J10
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/no-storage-access")) // the storage can't be read yet
        home()
        host.settle(3500)
        // The permission request appears as a logged intent whose text holds REQUEST_PERMISSIONS.
        assertTrue(host.log.toString(), host.log.any { it.startsWith("intent:") && it.contains("REQUEST_PERMISSIONS") })
        // The request must also be stored, so it is not made again.
        assertTrue(TvHomeConfig.hasRequestedPermission())
    }

    @Test
    fun theServersLauncherUpdateIsOfferedAndUpdateInstallsIt() { // J12
        System.setProperty("update", "1") // the backend replacement offers 1.1.0
        val activity = try {
            home().also { host.settle(2000) }
        } finally {
            // Cleared in finally, so a failing home start does not leave the update offer on for
            // later tests.
            System.clearProperty("update")
        }
        val dialog = activity.supportFragmentManager.findFragmentByTag("UpdateDialog") as LauncherUpdateDialog
        // The screen dump quotes texts, so this matches the version exactly and not as part of a
        // longer text.
        assertTrue(host.screen().contains("\"1.1.0\""))
        host.press("ENTER") // the focused "Update" button
        host.settle(3000)
        // The dialog must be removed once Update is pressed.
        assertFalse(dialog.isAdded)
        val install = host.log.firstOrNull { it.startsWith("intent:") && it.contains("INSTALL_PACKAGE") }
        assertNotNull(host.log.toString(), install)
    }

    @Test
    fun aFinishedCacheCleanShowsWhatItFreed() { // J13
        home()
        // runBlocking waits for the clean to end before the looper is settled and the dialog is
        // looked for.
        runBlocking { cleanCacheAction() }
        host.settle(3000)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val text = host.screen().substringAfter("dialog Dialog:")
        // Either of the two result texts is accepted.
        assertTrue(text, text.contains("已经很干净啦") || text.contains("释放"))
    }

    @Test
    fun theServersPolicyIsAppliedOnceTheHomeIsUp() { // J27
        // Set before the home starts; noDeviceId clears it after the test.
        ForeverConfig.deviceId = "box-1"
        home()
        host.settle()
        assertTrue(MainApplication.mainReady.value)
        val apps = GlobalRepository.getAllAppFlow().value.map { it.pkgName }
        // The installed but blocked package must be missing from the app list.
        assertTrue(apps.toString(), apps.contains("com.example.video") && !apps.contains("com.example.blocked"))
        repeat(4) { host.press("DPAD_DOWN") } // the app-manager page
        // The blocked app's label must not appear on the app-manager page either.
        assertFalse(host.screen().contains("Blocked"))
        // The server's key apps must come in this order.
        assertEquals(listOf("com.example.player", "com.example.music"), GlobalRepository.getServerKeyEventFlow().value.map { it.pkgName })
        assertNotNull(TvHomeConfig.getRestartInfo())
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun apps() {
            // A blocked package is installed so its absence from the lists can only come from the
            // policy.
            System.setProperty("apps", "com.example.video:Video,com.example.blocked:Blocked")
        }

        @JvmStatic
        @AfterClass
        fun noApps() {
            System.clearProperty("apps")
        }
    }
}
