/*
 * Cold-starts the launcher with Host.startLauncher and settles the main thread, then checks system
 * effects through Robolectric shadows: the Wi-Fi state, bound and stopped services, the latest
 * dialog and the intent log. Tests that need the home screen first press ENTER to accept the
 * agreement. The companion object lists two installed apps in the "apps" system property for the
 * whole class and clears it afterwards.
 */
package com.garlatia.tvhome.jobs

import android.content.Context
import android.net.wifi.WifiManager
import android.widget.TextView
import com.garlatia.tvhome.Host
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.kv.TvHomeConfig
import com.garlatia.tvhome.service.RefreshService
import com.garlatia.tvhome.service.RefreshServiceManager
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The start-up jobs: Wi-Fi on, the refresh service and its restart, the reboot countdown, the boot-in app. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = [Host.ShadowMainApplication::class])
class StartupJobsTest {
    private val host = Host()
    /**
     * This is a getter, so each use reads the application Robolectric set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun wifiThatIsOffIsSwitchedOnAtStart() { // J05
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Wi-Fi is turned off before start-up, so the later check shows that the launcher switched
        // it on.
        wifi.setWifiEnabled(false)
        host.startLauncher()
        host.settle()
        assertTrue(wifi.isWifiEnabled)
    }

    @Test
    fun theServersRestartInfoRestartsTheRefreshService() { // J06
        host.startLauncher()
        host.settle()
        val shadow = shadowOf(app)
        // A bound RefreshServiceManager connection shows that the service was bound; a stopped
        // RefreshService is the stop half of the restart.
        assertTrue(shadow.boundServiceConnections.any { it is RefreshServiceManager })
        assertEquals(RefreshService::class.java.name, shadow.nextStoppedService?.component?.className)
    }

    @Test
    fun aDueRebootShowsTheCountdownWhichCancelCloses() { // J07
        host.startLauncher()
        host.settle()
        host.press("ENTER") // the agreement: the countdown shows over the home
        // The reboot time is set a minute in the past, and only after the agreement, so the reboot
        // counts as due when the service runs.
        app.getSharedPreferences("reboot", Context.MODE_PRIVATE).edit()
            .putLong("RebootTime", System.currentTimeMillis() - 60_000).commit()
        // Android creates the service that the home screen started (never let the 15 s countdown run out here)
        Robolectric.buildService(RefreshService::class.java).create().startCommand(0, 1)
        host.settle(1000)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val left = dialog.findViewById<TextView>(R.id.countdownText)?.text.toString()
        // Accepts the texts 10S through 14S, so the countdown has started but has not run out.
        assertTrue(left, left.matches(Regex("1[0-4]S")))
        // ENTER on the focused button cancels the countdown and closes the dialog.
        host.press("ENTER")
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theBootInAppOpensWhenTheHomeShows() { // J08
        // The boot-in app is stored before start-up, so the launcher reads it when the home shows.
        TvHomeConfig.setBootIn("com.example.music")
        host.startLauncher()
        host.settle()
        // The first ENTER accepts the agreement and the second closes the first-run guide; only
        // then is the boot-in app's intent logged.
        host.press("ENTER")
        host.press("ENTER")
        assertTrue(host.log.toString(), host.log.any { it.startsWith("intent:") && it.contains("com.example.music") })
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun apps() {
            System.setProperty("apps", "com.example.video:Video,com.example.music:Music")
        }

        @JvmStatic
        @AfterClass
        fun noApps() {
            System.clearProperty("apps")
        }
    }
}
