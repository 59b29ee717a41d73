/*
 * Fills external storage with files the cache cleaner should remove and one it should keep. It
 * then runs the clean action and waits for the repository's listener to report a Long byte count.
 */
package com.garlatia.tvhome.data

import android.os.Environment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CleanCacheActionTest {

    @Test
    fun scanDeletesCacheJunkAndKeepsOtherFiles() {
        val root = Environment.getExternalStorageDirectory()
        // The junk covers a file in a cache folder, a stray .apk, a .tmp file and a package folder
        // under Android/data, which must go as a whole.
        val junk = listOf(File(root, "Movies/cache/a.bin"), File(root, "Download/old.apk"),
            File(root, "x/y.tmp"), File(root, "Android/data/gone.app/files/z"))
        val kept = File(root, "Movies/film.mp4")
        (junk + kept).forEach { it.parentFile!!.mkdirs(); it.writeText("data") }
        var freed: Any? = null
        GlobalRepository.setCleanCacheListener { freed = it }

        runBlocking { cleanCacheAction() }
        val end = System.currentTimeMillis() + 10_000
        // freed stays null until the listener fires; the loop idles the main looper in case the
        // result is posted there, and gives up after ten seconds.
        while (freed !is Long && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        assertTrue(freed is Long) // the bytes freed, for the home screen's result dialog
        junk.forEach { assertFalse(it.path, it.exists()) }
        assertFalse(File(root, "Android/data/gone.app").exists())
        assertTrue(kept.exists())
    }
}
