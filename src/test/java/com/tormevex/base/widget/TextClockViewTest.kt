/*
 * Checks that TextClockView shows the server-corrected time. It first syncs against a
 * BackendServer that serves the files under stubs/backend. It then compares the clock's text with
 * the local time plus the offset stored in ForeverConfig.
 */
package com.tormevex.base.widget

import android.text.format.DateFormat
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.focus.SystemTimeSync
import backend.BackendServer
import com.garlatia.tvhome.data.kv.ForeverConfig
import com.tv.base.data.DomainMan
import java.io.File
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TextClockViewTest {

    @Test
    fun showsTheServerCorrectedTimeOnceSynced() {
        val backend = BackendServer(File("stubs/backend"))
        // The server is stopped in finally even when the sync fails; the assertions after it show
        // that the sync's results stay stored.
        backend.start()
        try {
            DomainMan.setServerUrl(backend.url)
            assertTrue(SystemTimeSync.syncTime())
        } finally {
            backend.stop()
        }
        assertNotNull(SystemTimeSync.timeSource)
        assertTrue(ForeverConfig.getDiffStamp() > 0)

        // The expected text is built the same way as the clock's: current milliseconds plus the
        // stored offset, formatted as hours and minutes.
        fun now() = DateFormat.format("kk:mm", System.currentTimeMillis() + ForeverConfig.getDiffTime()).toString()
        val before = now() // the minute may turn while the view is made
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val clock = TextClockView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(clock) })
        ShadowLooper.idleMainLooper()
        // Either minute is accepted, in case the minute turns between the two readings.
        assertTrue(clock.text.toString(), clock.text.toString() in setOf(before, now()))
    }
}
