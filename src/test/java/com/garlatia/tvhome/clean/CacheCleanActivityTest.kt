package com.garlatia.tvhome.clean

import android.os.Environment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CacheCleanActivityTest {

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun scanThenCleanOnClickThenCloseOnClick() {
        val root = Environment.getExternalStorageDirectory()
        val junk = File(root, "Download/old.apk")
        val kept = File(root, "Movies/film.mp4")
        listOf(junk, kept).forEach { it.parentFile!!.mkdirs(); it.writeText("data") }
        val activity = Robolectric.buildActivity(CacheCleanActivity::class.java).setup().get()

        waitFor { activity.scanDone }
        assertTrue(activity.binding.tvStatus.text.startsWith("发现垃圾"))
        assertTrue(junk.exists())

        activity.binding.btnClean.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        waitFor { activity.cleanDone }
        assertFalse(junk.exists())
        assertTrue(kept.exists())
        assertTrue(activity.binding.tvStatus.text.startsWith("已清理"))

        activity.binding.btnClean.performClick()
        assertTrue(activity.isFinishing)
    }
}
