/*
 * Opens the memory-clearing activity and waits up to ten seconds of real time for its progress bar
 * to go. It then checks the result text and that the activity is finishing after two more seconds
 * of looper time.
 */
package com.garlatia.tvhome.clear

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MemoryClearActivityTest {

    @Test
    fun openingBoostsShowsTheResultAndCloses() {
        val activity = Robolectric.buildActivity(MemoryClearActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 10_000
        // The main looper is idled and real time passes in turn, so work on either side can
        // finish; the deadline keeps a bar that never hides from hanging the test.
        while (activity.binding.progressBar.visibility == View.VISIBLE && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // nothing runs here to be killed, so under 1 MiB is freed
        assertEquals("\u5df2\u7ecf\u5f88\u5e72\u51c0\u5566", activity.binding.tvResult.text.toString())
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(activity.isFinishing)
    }
}
