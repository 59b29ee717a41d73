/*
 * Runs the cleaner's boost over two installed packages in a Robolectric application and checks
 * what it reports: one finish with zero bytes freed, the blacklisted package sent to the activity
 * manager's background kill, and the texts describeFreed gives for nothing and for 150 MB.
 */
package app.clean

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking

@RunWith(RobolectricTestRunner::class)
class CleanerUtilsTest {

    private fun installed(name: String) = PackageInfo().apply {
        packageName = name
        applicationInfo = ApplicationInfo().apply { packageName = name }
    }

    @Test
    fun boostKillsTheBlackListedAndKeepsTheWhiteListed() {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // no running processes are listed, so the scan falls back to the installed apps that are not stopped
        shadowOf(app.packageManager).installPackage(installed("com.example.blocked"))
        shadowOf(app.packageManager).installPackage(installed("com.example.player"))
        CleanerUtils.blackList = listOf("com.example.blocked")
        CleanerUtils.whiteList = listOf("com.example.player")
        // Typed Any so that finishes and errors land in one list in the order they came, and the
        // check below proves exactly one onFinished and no onError.
        val results = mutableListOf<Any>()
        // runBlocking returns only after the coroutines that start launches in its scope have
        // ended, so the callbacks have run before the asserts.
        runBlocking {
            CleanerUtils.start(app, this, false, object : DownloadSession {
                override fun onFinished(freed: Long) { results.add(freed) }
                override fun onError(e: Throwable) { results.add(e) }
            })
        }
        assertEquals(listOf<Any>(0L), results)
        // The shadow keeps just the last package passed to killBackgroundProcesses.
        assertEquals("com.example.blocked", shadowOf(manager).backgroundPackage)
        assertEquals("已经很干净啦", CleanerUtils.describeFreed(0L, app))
        assertTrue(CleanerUtils.describeFreed(150L * 1024 * 1024, app).contains("150.0MB"))
    }
}
