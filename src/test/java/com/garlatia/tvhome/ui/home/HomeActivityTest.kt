/*
 * Runs the launcher from a cold start: the agreement activity comes first, then HomeActivity with
 * its first-run guide dialog, then a two-page ViewPager. Checks read the current activity's class,
 * the flags kept in TvHomeConfig, the HomeViewModel's homeInfo, and the screen text that
 * host.screen() returns. The early tests walk the agreement and guide by hand, and the later ones
 * start from home(), which has already passed both.
 */
package com.garlatia.tvhome.ui.home

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.databinding.HomeBaseBinding
import app.home.collectors.HomeViewModel
import app.home.collectors.UserGuideDialogFragment
import app.resources.AppContextHolder
import com.garlatia.tvhome.Host
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.kv.TvHomeConfig
import com.garlatia.tvhome.service.RefreshService
import com.garlatia.tvhome.ui.home.agreement.AgreementActivity
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home screen's jobs, run from the start as ProgramStart runs them, by remote-control keys. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = [Host.ShadowMainApplication::class])
class HomeActivityTest {
    private val host = Host()

    /** The launcher, its agreement accepted (J14) and its first-run guide closed (J09). */
    private fun home() = host.home() as HomeActivity

    /**
     * Page 0 of the pager is the home layout and page 1 is the app manager.
     */
    private fun pager(activity: HomeActivity) = (activity.binding as HomeBaseBinding).viewPager

    @Test
    fun startUpOpensTheAgreementFirstAndStartsTheRefreshService() { // J01
        host.startLauncher()
        host.settle()
        assertEquals(AgreementActivity::class.java, host.activity.javaClass)
        // The refresh service is already started while only the agreement is showing.
        assertEquals(RefreshService::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedService.component?.className)
    }

    @Test
    fun theAgreementIsStoredOnceAcceptedAndBackIsIgnoredBefore() { // J14
        host.startLauncher()
        host.settle()
        // BACK before acceptance leaves the agreement on screen and its flag unset.
        host.press("BACK")
        assertEquals(AgreementActivity::class.java, host.activity.javaClass)
        assertFalse(TvHomeConfig.isCompletedAgreement())
        host.press("ENTER")
        assertTrue(TvHomeConfig.isCompletedAgreement())
        assertEquals(HomeActivity::class.java, host.activity.javaClass)
    }

    @Test
    fun theGuideShowsUntilAKeyClosesItThenTheDataLoads() { // J09
        host.startLauncher()
        host.settle()
        host.press("ENTER")
        val activity = host.activity as HomeActivity
        val guide = activity.supportFragmentManager.findFragmentByTag("UserGuideFragment")
        assertTrue(guide is UserGuideDialogFragment && (guide as DialogFragment).dialog!!.isShowing)
        host.press("ENTER")
        // The guide's completion flag is kept per page type, here the page type of the button
        // bar's view model.
        assertTrue(TvHomeConfig.getCompletedUserGuide(AppContextHolder.buttonBarViewModel().pageType))
        // The brand name arrives only after the guide closes, which shows the home data has
        // loaded.
        assertEquals("TV Home", HomeViewModel.homeInfo.value?.brandName)
    }

    @Test
    fun thePageShowsTheHomeInfo() { // J19
        val screen = home().let { host.screen() }
        assertTrue(screen, screen.contains("\"TV Home\""))
        assertTrue(screen, screen.contains("#weatherText \"Beijing Sunny 21\""))
        assertTrue(screen, screen.contains("#tvName \"Video\"") && screen.contains("#tvName \"Player\""))
        // Exactly three posters appear before the app grid, in the promoted-tile row.
        assertEquals(3, Regex("#poster").findAll(screen.substringBefore("#appGrid")).count())
    }

    @Test
    fun twoPagesTheHomeLayoutAndTheAppManager() { // J03
        val activity = home()
        val adapter = pager(activity).adapter!!
        assertEquals(2, adapter.itemCount)
        assertEquals(0, pager(activity).currentItem)
        assertTrue(activity.supportFragmentManager.fragments.any { it is AppManagerFragment })
        assertTrue(activity.supportFragmentManager.fragments.any { it is home.fragment.HomeFragment })
    }

    @Test
    fun downPastTheLastRowOpensTheAppManagerPage() { // J21
        val activity = home()
        // Four DPAD_DOWN presses pass the home page's last row and turn to page 1.
        repeat(4) { host.press("DPAD_DOWN") }
        assertEquals(1, pager(activity).currentItem)
    }

    @Test
    fun backOnTheAppManagerPageReturnsHomeAndNeverCloses() { // J02
        val activity = home()
        repeat(4) { host.press("DPAD_DOWN") }
        host.press("BACK")
        assertEquals(0, pager(activity).currentItem)
        // A second BACK on the home page must not finish the launcher.
        host.press("BACK")
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theBackgroundShowsTheDefaultPicture() { // J04
        val blur = (home().binding as HomeBaseBinding).blurImage
        assertNotNull(blur.normalView.drawable)
    }

    @Test
    fun theVersionLabelShowsOnTheFirstIdle() { // J11
        val label = home().findViewById<TextView>(R.id.version_info)
        // The label text must match exactly, including the build suffix.
        assertEquals("release v1.2.7_4bd8a47", label?.text.toString())
    }
}
