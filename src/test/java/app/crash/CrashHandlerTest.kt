/*
 * Calls the installed CrashHandler by hand and checks two things: it passes the throwable on to
 * the handler it chains to, and it writes one crash_ report in the log folder under the external
 * files directory.
 */
package app.crash

import com.garlatia.tvhome.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CrashHandlerTest {

    @Test
    fun uncaughtExceptionWritesReportAndChains() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        val handler = Thread.getDefaultUncaughtExceptionHandler() as CrashHandler
        val chained = mutableListOf<Throwable>()
        // A recording handler takes the place of the chained one, so the crash ends up in the list
        // instead of ending the test process.
        handler.defaultHandler = Thread.UncaughtExceptionHandler { _, e -> chained.add(e) }

        val crash = IllegalStateException("boom")
        handler.uncaughtException(Thread("worker-7"), crash)

        assertEquals(listOf<Throwable>(crash), chained)
        val reports = File(app.getExternalFilesDir(null), "log").listFiles { f -> f.name.startsWith("crash_") }!!
        assertEquals(1, reports.size)
        val text = reports[0].readText()
        assertTrue(text, text.contains("thread worker-7 crash---->boom"))
        assertTrue(text, text.contains("CrashHandlerTest.uncaughtExceptionWritesReportAndChains"))
    }
}
