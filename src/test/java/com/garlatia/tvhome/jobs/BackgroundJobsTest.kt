/*
 * Starts the launcher through Host under Robolectric and checks what its background work leaves
 * behind: the design size and start-up logs, a refused plugin, a crash report, the screensaver and
 * clock data fetched from the backend, notices drawn on overlay windows, a lock screen, cache
 * trimming, the storage clean, the weather pages, the net-speed service, the corrected clock and a
 * queued APK download. Every test starts the launcher with host.startLauncher() or host.home(),
 * lets device time pass with host.settle, and polls with waitFor where the backend answers over
 * the real network. NoticeManager's static state is cleared before each test, and the apps system
 * property is set once for the whole class.
 */
package com.garlatia.tvhome.jobs

import android.content.Context
import android.net.wifi.WifiManager
import org.robolectric.shadows.ShadowWifiInfo
import android.text.format.DateFormat
import com.tormevex.base.widget.TextClockView
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.kv.TvHomeConfig
import com.garlatia.tvhome.service.FloatingWindowService
import com.garlatia.tvhome.weather.ui.WeatherMainActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import android.os.Environment
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.background.tasks.ContextExt
import app.background.tasks.NetworkStateHelper
import app.cache.CacheConfigHolder
import app.crash.CrashHandler
import app.databinding.BackDownloadBinding
import com.tormevex.base.data.search.ApkInfo
import com.tv.base.data.ApkDownloadInfo
import torrimex.BackDownloadManager
import app.resources.AppContextHolder
import app.startup.StartupFlags
import app.weather.data.WeatherKv
import com.garlatia.tvhome.Host
import com.garlatia.tvhome.Host.Companion.views
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.clean.CacheCleanActivity
import com.garlatia.tvhome.data.kv.ForeverConfig
import com.garlatia.tvhome.data.model.DeviceInfo
import com.garlatia.tvhome.notice.LockNoticeView
import com.garlatia.tvhome.notice.NoticeInfo
import com.garlatia.tvhome.notice.VideoNoticeView
import com.garlatia.tvhome.notice.ScrollTextNoticeView
import com.garlatia.tvhome.ui.home.HomeActivity
import kotlinx.coroutines.flow.MutableStateFlow
import notice.NoticeManager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import plugin.PluginManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.io.RandomAccessFile
import java.nio.file.Files
import java.util.concurrent.TimeUnit

/** The background work: start-up tasks, network and clock, notices and the lock, cache trimming. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the notices are process-wide: the video one goes before the polled one
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = [Host.ShadowMainApplication::class])
class BackgroundJobsTest {
    /**
     * JUnit makes a new instance of the class for each test, so each test gets its own Host, while
     * process-wide singletons such as NoticeManager keep their state between tests.
     */
    private val host = Host()
    /**
     * A getter rather than a stored value, so it always returns the application Robolectric set up
     * for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Both fields are set through reflection with a null receiver, which works only because they
     * are static. A missing field name makes getDeclaredField throw NoSuchFieldException, which
     * fails every test in the class.
     */
    @Before
    fun freshProcess() {
        // no notice is on screen yet: the notice manager is process-wide
        for (name in listOf("current", "window")) NoticeManager::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun theStartReadsTheDesignSizeAndLooksForTheBaselineProfile() { // J48
        host.startLauncher()
        host.settle(7000)
        // The design size is expected to be 960 by 540 dp, the same as the w960dp-h540dp
        // qualifiers in @Config.
        assertEquals(960, MainApplication.screenAdaptConfig.designWidthInDp)
        assertEquals(540, MainApplication.screenAdaptConfig.designHeightInDp)
        // This only checks that something was logged under ContextTask. The content of those lines
        // is not inspected.
        assertTrue(ShadowLog.getLogsForTag("ContextTask").isNotEmpty())
        assertTrue(ShadowLog.getLogsForTag("ActivityLifeHandler").any { it.msg.contains("HomeActivity") }) // J47
    }

    @Test
    fun aPluginJarWhoseMd5DoesNotMatchIsRefused() { // J45
        host.startLauncher()
        host.settle()
        waitFor { File(app.cacheDir, "channel.tmp").length() > 0 } // the download runs off the main thread
        // waitFor gives up silently after its hundred rounds, so the same condition is asserted
        // again to make a timeout fail.
        assertTrue(File(app.cacheDir, "channel.tmp").length() > 0) // fetched from the server's release
        // A jar that does not match must leave no plugin file under MODULE and no loaded plugin,
        // so both the file and getPlugin are checked.
        assertFalse(PluginManager.getPluginFile(app, PluginManager.MODULE).exists())
        assertNull(PluginManager.getPlugin(app))
    }

    @Test
    fun aCrashIsWrittenToTheLogFolder() { // J46
        host.startLauncher()
        host.settle()
        // The start must have installed CrashHandler as the default handler. Otherwise this cast
        // throws ClassCastException and fails the test.
        val handler = Thread.getDefaultUncaughtExceptionHandler() as CrashHandler
        val next = handler.defaultHandler
        handler.defaultHandler = null // the crash goes no further than the report here
        try {
            handler.uncaughtException(Thread("worker"), IllegalStateException("boom"))
        } finally {
            // Restored in finally, so the forwarding handler is back in place even if
            // uncaughtException throws.
            handler.defaultHandler = next
        }
        // single fails on zero or several crash_ files, so the log folder must hold exactly one
        // report.
        val report = AppContextHolder.logDir().listFiles()!!.single { it.name.startsWith("crash_") }
        assertTrue(report.readText().contains("boom"))
    }

    @Test
    fun onTheNetworkTheStartFetchesScreensaverAndClockAndUploadsTheApps() { // apps J30, J33, J34 (domain), J35, J50
        val wifi = shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager)
        // A connected Wi-Fi with RSSI -50 and network id 1 is set before the start, and wifiLevel
        // is later expected to be 4 for that RSSI.
        wifi.setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setRssi(-50); shadowOf(it).setNetworkId(1) })
        host.startLauncher()
        host.settle(10_000)
        // One wait covers all three results, and each is asserted again below because waitFor can
        // time out without failing.
        waitFor { app.getSharedPreferences("screensaver", Context.MODE_PRIVATE).contains("screensaver_info") && ForeverConfig.getDiffStamp() > 0 && host.backend.uploadedApps.isNotEmpty() }
        assertTrue(app.getSharedPreferences("screensaver", Context.MODE_PRIVATE).contains("screensaver_info"))
        assertTrue(ForeverConfig.getDiffStamp() > 0)
        assertTrue(StartupFlags.preloadDone)
        assertEquals(host.backend.url, MainApplication.serverUrlFlow.value)
        // The first entry of the last upload must be com.example.video, the package that apps()
        // puts in the apps property.
        assertEquals("com.example.video", host.backend.uploadedApps.last()[0].asJsonObject["packageName"].asString)
        assertEquals(4, NetworkStateHelper.wifiLevel)
    }

    @Test
    fun aVideoNoticeIsFetchedIntoTheVideoCacheAndBackClosesIt() { // home J44 (video)
        host.startLauncher()
        host.settle()
        // The notice's media URL points at the backend's settings.png, with extent 0 and showTimes
        // 1. The file is expected under the name settings in the video cache.
        val info = NoticeInfo(NoticeManager.TYPE_VIDEO, "${host.backend.url}img/settings.png", extent = 0, showTimes = 1)
        NoticeManager.handleNotices(listOf(info)) // as the poll hands them over
        val cached = File(CacheConfigHolder.mVideoCacheConfigure.resolve("settings"))
        waitFor { cached.length() > 0 }
        host.settle()
        assertTrue(cached.length() > 0)
        // single requires exactly one VideoNoticeView among the overlay roots and their direct
        // children.
        val view = overlays().filterIsInstance<VideoNoticeView>().single()
        // Only the ACTION_DOWN of BACK is sent. The view must close on it and mark the notice as
        // hidden by the user.
        view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        host.settle()
        assertTrue(info.hideByUser)
        assertFalse(overlays().any { it is VideoNoticeView })
    }

    @Test
    fun aWelcomeNoticeIsPolledAndShowsOnTheOverlay() { // home J44, apps J32
        host.home()
        // Advances the main looper by NoticeManager.loopInterval, so a poll planned that far ahead
        // has come due.
        ShadowLooper.idleMainLooper(NoticeManager.loopInterval, TimeUnit.MILLISECONDS)
        waitFor { overlays().any { it is ScrollTextNoticeView } }
        assertTrue(overlays().any { it is ScrollTextNoticeView })
        assertTrue(NoticeManager.handler.hasMessages(0)) // the poll after that is planned
    }

    @Test
    fun aLockNoticeCoversTheScreenAndTakesEveryKeyUntilTheLockIsLifted() { // home J44 (lock), apps J34
        // The flow is cast to MutableStateFlow so the test can set the lock directly. The cast
        // fails if getLockInfo returns a flow of another type.
        val lock = ForeverConfig.getLockInfo() as MutableStateFlow<DeviceInfo?>
        host.startLauncher()
        host.settle()
        lock.value = DeviceInfo("", "Locked by the operator", "Call to unlock")
        host.settle()
        try {
            val view = overlays().filterIsInstance<LockNoticeView>().single()
            assertTrue(texts(view).contains("Locked by the operator"))
            // Key code 4 is KEYCODE_BACK. A true result shows the lock view consumes the key
            // instead of passing it on.
            assertTrue(view.onKeyDown(4, null))
        } finally {
            // Cleared in finally, so even a failed assertion leaves no lock set, and the removal
            // of the overlay can still be checked.
            lock.value = null
            host.settle()
        }
        assertFalse(overlays().any { it is LockNoticeView })
    }

    @Test
    fun tenMinutesAfterStartACacheOverItsLimitLosesItsOldestFiles() { // apps J31
        host.startLauncher()
        host.settle()
        val video = CacheConfigHolder.mVideoCacheConfigure
        // old.mp4 is made exactly maxSize long and dated 1000 ms after the epoch. Together with
        // new.mp4's 5 bytes the folder is over its limit, and old.mp4 is the oldest file.
        val old = File(video.resolve("old.mp4")).apply { RandomAccessFile(this, "rw").use { it.setLength(video.maxSize) }; setLastModified(1000L) }
        val new = File(video.resolve("new.mp4")).apply { writeText("video") }
        // 600 000 ms is the ten minutes in the test name.
        ShadowLooper.idleMainLooper(600_000, TimeUnit.MILLISECONDS)
        host.settle()
        assertFalse(old.exists())
        assertTrue(new.exists())
    }

    @Test
    fun theStorageCleanFindsApksJunkAndResidualFilesAndDeletesThem() { // apps J41
        ShadowEnvironment.setExternalStorageDirectory(Files.createTempDirectory("storage")) // like /sdcard: no dot in its path
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val root = Environment.getExternalStorageDirectory()
        // Each file holds the four bytes of "data". The three found files make the 12 bytes
        // expected of totalSize and cleanedSize, and film.mp4 is not counted.
        val found = listOf(File(root, "Download/old.apk"), File(root, "Music/run.log"), File(root, "Movies/thumbs"))
        val kept = File(root, "Movies/film.mp4")
        (found + kept).forEach { it.parentFile!!.mkdirs(); it.writeText("data") }
        host.startLauncher()
        host.settle()
        // The next step casts the screen to CacheCleanActivity, so the test fails with
        // ClassCastException if this call opens anything else.
        ContextExt.startActivityByType(host.activity, 14, null, null)
        host.settle()
        val screen = host.activity as CacheCleanActivity
        // Up to twenty rounds of 500 ms device time. Settling stops as soon as scanDone is set,
        // though the loop still runs out its count.
        repeat(20) { if (!screen.scanDone) host.settle(500) }
        assertEquals(12L, screen.totalSize)
        host.press("ENTER") // the clean starts a second later
        repeat(20) { if (!screen.cleanDone) host.settle(500) }
        assertEquals(emptyList<File>(), found.filter { it.exists() })
        assertTrue(kept.exists())
        assertEquals(12L, screen.cleanedSize)
        host.press("ENTER") // done: the screen closes
        // host.log records each screen change, and its last entry must start with "back to" once
        // the clean screen has closed.
        assertTrue(host.log.last().startsWith("back to"))
    }

    @Test
    fun theQuickMenuShowsTheWeatherAndItsEntryOpensTheWeatherPages() { // home J32, J40
        host.home()
        // A lambda rather than a value, so the entry is searched anew each time waitFor checks it.
        // It matches the TextView whose text is exactly "Beijing Sunny".
        val weatherEntry = { host.activity.findViewById<View>(R.id.home_quick_menu)?.let { m -> views(m).firstOrNull { (it as? TextView)?.text == "Beijing Sunny" } } }
        waitFor { weatherEntry() != null }
        val entry = weatherEntry()!!
        assertTrue((entry.parent as View).performClick()) // what ENTER on the focused entry gives
        waitFor { host.activity is WeatherMainActivity }
        val weather = host.activity as WeatherMainActivity
        waitFor { host.screen().contains("\"Beijing\"") }
        assertEquals(listOf("location", "add"), weather.backgroundHelper.regions) // the located city's page, then the city tab
        assertTrue(host.screen(), host.screen().contains("\"Beijing\""))
        assertTrue(host.screen(), host.screen().contains("#forecastTemp \"21\"")) // the day of its forecast row
    }

    @Test
    fun aCityIsAddedAndRemovedByKeysOnTheWeatherScreen() { // home J40
        host.home()
        host.keys("DPAD_UP", "DPAD_LEFT", "DPAD_LEFT", "DPAD_LEFT", "DPAD_LEFT", "ENTER") // the quick menu's weather entry
        waitFor { host.activity is WeatherMainActivity && host.screen().contains("\"Beijing\"") }
        host.keys("DPAD_RIGHT", "DPAD_LEFT", "ENTER") // the last page, the city tab: its "add" entry
        host.keys("S", "H", "A", "N", "G", "H", "A", "I", "DPAD_DOWN", "ENTER") // the name, then the add button
        waitFor { host.screen().contains("\"24 Cloudy\"") }
        // The cities are kept as a JSON array string, with location first. The name typed in
        // capitals is expected to be stored as lower-case shanghai.
        assertEquals("[\"location\",\"shanghai\"]", WeatherKv.store.getString("cities", null))
        assertEquals(1, (host.activity as WeatherMainActivity).binding.cityPager.currentItem) // the new city's page
        host.keys("DPAD_RIGHT", "ENTER") // the city indicator's last dot: the city tab again
        host.keys("DPAD_RIGHT", "DPAD_DOWN", "ENTER") // shanghai, its remove button
        assertEquals("[\"location\"]", WeatherKv.store.getString("cities", null))
        assertFalse(host.screen(), host.screen().contains("shanghai"))
    }

    @Test
    fun aNewUserModeRebuildsTheHomePagesForIt() { // apps J34 (user mode)
        host.home()
        try {
            // Theme 7 is set, and 0 is restored in finally whatever the assertion gives, so later
            // tests do not start on theme 7.
            TvHomeConfig.setHomeTheme(7)
            host.settle()
            // After one settle, the pageType of the button bar's view model must follow the theme
            // number.
            assertEquals(7, AppContextHolder.buttonBarViewModel().pageType)
        } finally {
            TvHomeConfig.setHomeTheme(0)
        }
    }

    @Test
    fun theNetSpeedWindowComesBackWithTheHomeWhenItsSettingIsOn() { // apps J37
        TvHomeConfig.saveNetSpeed(true)
        // Both the setting and the overlay permission are in place before home(), because only the
        // service starts queued by then are checked.
        ShadowSettings.setCanDrawOverlays(true)
        host.home()
        // Each call to nextStartedService takes one queued start, and generateSequence stops at
        // the first null. This drains every start and maps each to its class name.
        val started = generateSequence { shadowOf(app).nextStartedService }.map { it.component?.className }.toList()
        assertTrue(started.toString(), FloatingWindowService::class.java.name in started)
    }

    @Test
    fun theStatusBarClockShowsTheServerCorrectedTime() { // home J54
        host.home()
        host.settle(10_000) // the first sync with the server's clock
        // 3 * 3600_000 ms is 10 800 000 ms, three hours. The stamp stays as the first sync stored
        // it.
        ForeverConfig.setDiffTime(3 * 3600_000L, ForeverConfig.getDiffStamp()) // as if the server's clock were three hours ahead
        host.settle(1100) // the clock ticks each second
        val shown = views(host.activity.window.decorView).filterIsInstance<TextClockView>().first { it.isShown }.text.toString()
        val now = System.currentTimeMillis() + 3 * 3600_000L
        // Both the corrected minute and the one before it are accepted, because the clock may have
        // drawn the previous minute before now was read.
        assertTrue(shown, shown in listOf(now - 60_000, now).map { DateFormat.format("kk:mm", it).toString() })
    }

    @Test
    fun aQueuedApkShowsItsPromptDownloadsFromTheServerAndGoesToTheInstaller() { // home J43
        host.home()
        val apk = ApkInfo("${host.backend.url}apk/player.apk", "", 191, "", "Player", "com.example.player")
        BackDownloadManager.pushDownload(ApkDownloadInfo(jumpData = "", apkInfo = apk)) // as the quick menu's entry of an app not installed
        // The prompt is read right after pushDownload without waiting, and !! fails if dialog is
        // still null.
        val prompt = BackDownloadManager.dialog!!
        assertTrue(prompt.isShowing)
        assertEquals("Player", prompt.root.binding<BackDownloadBinding>().titleText.text.toString())
        waitFor { BackDownloadManager.dialog == null } // downloaded: the prompt closes
        // The log is printed on failure. An intent entry naming INSTALL_PACKAGE must be present.
        assertTrue(host.log.toString(), host.log.any { it.startsWith("intent:") && it.contains("INSTALL_PACKAGE") })
        // Exactly one non-empty file must be in the apk cache folder. It is compared byte for byte
        // with the stub the backend serves, read from a path relative to the working directory.
        val file = File(host.activity.cacheDir, "apk").listFiles()!!.single { it.length() > 0 }
        assertEquals(File("stubs/backend/apk/player.apk").readBytes().toList(), file.readBytes().toList())
    }

    /** Lets the device's time pass until [done], ten seconds at most: replies of the backend take real time. */
    private fun waitFor(done: () -> Boolean) = repeat(100) { if (!done()) { Thread.sleep(100); host.settle(250) } } // the network is real: give it real time

    /** The windows' root views of the overlay (not the activity's own window). */
    private fun overlays(): List<View> {
        // WindowManagerGlobal is reached by name. Its getInstance singleton holds the root views
        // added through window managers in its mViews list.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        // Returns each root together with its direct children, so a notice that is a root or sits
        // one level inside one is found. Deeper views are left out, and nothing filters out the
        // activity's own window.
        return views.flatMap { root -> (root as? ViewGroup)?.let { listOf(root) + (0 until it.childCount).map(it::getChildAt) } ?: listOf(root) }
    }

    /**
     * Collects the text of every TextView under view, depth-first. Visibility is not checked, so
     * hidden views are included.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    companion object {
        @JvmStatic
        @BeforeClass
        fun apps() {
            // Set before any test runs and cleared after all of them. The package
            // com.example.video with the label Video is what the upload test expects back.
            System.setProperty("apps", "com.example.video:Video")
        }

        @JvmStatic
        @AfterClass
        fun noApps() {
            // Clearing the property keeps it from reaching test classes that run later in the same
            // JVM.
            System.clearProperty("apps")
        }
    }
}
