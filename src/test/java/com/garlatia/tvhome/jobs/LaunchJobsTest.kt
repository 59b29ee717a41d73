/*
 * Drives the launcher under Robolectric and checks where its quick-menu entries, settings rows and
 * app jumps lead. Each test opens the home through a Host, then acts by key presses or by calling
 * AppInstaller and ContextExt directly. Results are read from the Host's log of started intents,
 * the activity in front, the fragment manager, the alarm shadow or the latest toast. The view
 * helpers search from the current activity's decor view, so they only see the screen in front. The
 * apps system property is set before the first test and cleared after the last.
 */
package com.garlatia.tvhome.jobs

import android.app.AlarmManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.VerticalGridView
import app.background.tasks.AppInstaller
import app.home.collectors.ImageDialogFragment
import app.background.tasks.ContextExt
import com.google.gson.JsonParser
import com.tormevex.base.data.search.ApkInfo
import com.garlatia.tvhome.filemanager.ui.home.HomeActivity as FileManagerHome
import com.garlatia.tvhome.Host
import com.garlatia.tvhome.R
import com.garlatia.tvhome.ui.home.HomeActivity
import com.garlatia.tvhome.set.MainSettingActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Launcher functions, settings and app jumps (jobs-apps J21-J26), run from the start by keys. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // a sandbox of its own: no views of the other classes' runs are left to detach
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = [Host.ShadowMainApplication::class])
class LaunchJobsTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own Host.
     */
    private val host = Host()

    /** Whether the focused view stands inside the view with the id name [name]. */
    private fun focusedIn(name: String): Boolean {
        // Walks up from the focused view through its parents until one carries the id entry name
        // asked for.
        var v: View? = focused()
        while (v != null) {
            // Views without an id are skipped, and runCatching turns an id with no resource entry
            // into null, so the walk goes on upward instead of failing.
            if (v.id > 0 && runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() == name) return true
            v = v.parent as? View
        }
        // Reached the root without a match, or nothing was focused.
        return false
    }

    /** The focused view, looked up by its state as the host's screen prints it. */
    private fun focused(v: View = host.activity.window.decorView): View? =
        if (v.isFocused) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { focused(g.getChildAt(it)) } }

    /**
     * Collects each TextView inside the focused view, depth first, as `#name "text" ` pieces, so a
     * test can look for a quoted text in it.
     */
    private fun focusedText(): String {
        val out = StringBuilder()
        fun walk(v: View) {
            // An id with no resource name gives an empty name, so the piece reads `# "text"`.
            if (v is TextView) out.append("#${runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("")} \"${v.text}\" ")
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        // With nothing focused the result is empty.
        focused()?.let(::walk)
        return out.toString()
    }

    /** Focuses the quick-menu entry named [name] on the home page and presses ENTER on it. */
    private fun menu(name: String) {
        val menu = host.activity.findViewById<View>(R.id.home_quick_menu)
        // Breadth first: each step of the sequence is the next level of children, and ifEmpty {
        // null } ends it below the deepest level; first throws if no TextView shows exactly name.
        val entry = generateSequence(listOf(menu)) { level -> level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
            .flatten().first { (it as? TextView)?.text == name }
        // The focus goes to the label's parent, the entry itself; requestFocus must succeed or the
        // ENTER below would land on some other view.
        assertTrue((entry!!.parent as View).requestFocus())
        host.press("ENTER")
    }

    @Test
    fun theNetworkEntryOpensTheLaunchersOwnWifiPanel() { // J26
        host.home()
        menu("网络设置")
        // The joined log is the failure message, so a wrong launch shows where the key went.
        assertEquals(host.log.joinToString("\n"), MainSettingActivity::class.java, host.activity.javaClass)
        // The default 0 makes a missing pageId extra fail as well as a wrong one.
        assertEquals(1, host.activity.intent.getIntExtra("pageId", 0))
    }

    @Test
    fun theSystemSettingsRowFallsBackToTheFirstVendorSettingsAppInstalled() { // J25, J23 type 6
        host.home()
        menu("桌面布局")
        assertEquals(MainSettingActivity::class.java, host.activity.javaClass)
        // DPAD_DOWN does not move along this list under the host yet: the last row is selected directly
        val list = host.activity.findViewById<VerticalGridView>(R.id.gridView)!!
        // Picks the last row by position; the check below requires it to be the system settings
        // row.
        list.setSelectedPosition(list.adapter!!.itemCount - 1)
        host.settle(500)
        val row = RuntimeEnvironment.getApplication().getString(R.string.settings_system_title)
        assertTrue(host.screen(), focusedText().contains("\"$row\""))
        host.press("ENTER")
        // Only the last logged entry counts: it must be an intent naming the
        // com.android.tv.settings package, which the apps property lists.
        assertTrue(host.log.joinToString("\n"), host.log.last().startsWith("intent:") && host.log.last().contains("com.android.tv.settings"))
    }

    @Test
    fun theSettingsEntryOpensTheFileManagerOnItsLocalVolumes() { // J23 type 1
        host.home()
        menu("设置")
        assertEquals(host.log.joinToString("\n"), FileManagerHome::class.java, host.activity.javaClass)
        // false is the default, so the extra must be both present and true.
        assertTrue(host.activity.intent.getBooleanExtra("inLocal", false))
    }

    @Test
    fun aPartnerJumpOpensTheAppThenItsContent() { // J22
        host.home()
        // Registers an activity in the partner package that answers the partner's action, so an
        // intent with that action can resolve.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addIntentFilterForActivity(ComponentName("com.example.player", "com.example.player.MainActivity"),
            IntentFilter("com.example.player.PLAY").apply { addCategory(Intent.CATEGORY_DEFAULT) }) // the partner's own action
        val jump = JsonParser.parseString("""{"packageName": "com.example.player", "qqmusic": {"action": "com.example.player.PLAY", "song": "42"}}""")
        AppInstaller.handleAppJump(host.activity, jump, ApkInfo(null, null, 0, null, "Player", "com.example.player"))
        host.settle(500)
        val intents = host.log.filter { it.startsWith("intent:") }
        // Both intents must be logged, one to the app's component and one with the partner action;
        // their order is not checked.
        assertTrue(intents.joinToString("\n"), intents.any { it.contains("cmp=com.example.player/") } && intents.any { it.contains("act=com.example.player.PLAY") })
    }

    @Test
    fun aSecondPictureJumpShowsItInTheOpenPictureDialog() { // J22, jump type 2
        host.home()
        val fragments = (host.activity as HomeActivity).supportFragmentManager
        // The same picture jump twice, with the looper settled after each.
        repeat(2) {
            AppInstaller.jump(2, "${host.backend.url}img/settings.png", null, fragments, {}, {}, {}, {}, {})
            host.settle()
        }
        // Exactly one ImageDialogFragment may remain after both jumps.
        assertEquals(1, fragments.fragments.count { it is ImageDialogFragment })
    }

    @Test
    fun restartSetsTheRelaunchAlarmAndSaysSo() { // J24
        host.home()
        ContextExt.startActivityByType(host.activity, 18, null, null)
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // nextScheduledAlarm is null when nothing was scheduled, which assertNotNull reports.
        val alarm = alarms.nextScheduledAlarm
        assertNotNull(alarm)
        assertEquals(AlarmManager.RTC_WAKEUP, alarm!!.type)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.restart_toast), ShadowToast.getTextOfLatestToast())
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun apps() {
            // Comma-separated package:label pairs naming both the partner package and the settings
            // package used above.
            System.setProperty("apps", "com.example.player:Player,com.android.tv.settings:TV Settings")
        }

        @AfterClass
        @JvmStatic
        fun clear() {
            // Cleared so test classes run later in the same JVM don't see this list.
            System.clearProperty("apps")
        }
    }
}
