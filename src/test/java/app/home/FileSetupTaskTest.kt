/*
 * Checks that installing a downloaded package file falls back to the system installer. In mode 1
 * the task calls its callback once and starts an install activity whose content URI carries read
 * permission. In mode 0 it starts nothing and does not call the callback. The task runs directly
 * through invokeSuspend inside runBlocking, and started activities are read from Robolectric's
 * application shadow.
 */
package app.home

import android.content.Intent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileSetupTaskTest {

    @Test
    fun downloadedPackageGoesToTheSystemInstallerThroughTheFileProvider() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // The file goes under cacheDir/apk, and mkdirs comes first so writeText has a folder to
        // write into.
        val apk = File(File(app.cacheDir, "apk").apply { mkdirs() }, "0123abcd.apk").apply { writeText("apk") }
        var beforeInstaller = 0

        // Mode 1: the silent install ("pm") fails here, so the system installer is asked.
        FileSetupTask(apk.absolutePath, 1, app) { beforeInstaller++ }.invokeSuspend()

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(1, beforeInstaller)
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
        assertEquals("content", intent.data?.scheme)
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        // Mode 0 stops after the silent try: nothing else is started.
        FileSetupTask(apk.absolutePath, 0, app) { beforeInstaller++ }.invokeSuspend()
        // nextStartedActivity already took the earlier intent off the queue, so null here means
        // mode 0 started nothing new.
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(1, beforeInstaller)
    }
}
