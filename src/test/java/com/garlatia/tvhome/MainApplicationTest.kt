/*
 * Checks the application's process-wide state after start-up: its static instance and start time,
 * the callback list notified as an activity is created, the current-activity reference, and a
 * Wi-Fi state flow fed by a broadcast.
 */
package com.garlatia.tvhome

import android.app.Activity
import android.content.Intent
import android.net.wifi.WifiManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {

    @Test
    fun startUpTracksActivitiesAndSystemEvents() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        assertSame(app, MainApplication.instance)
        assertTrue(MainApplication.startElapsedTime >= 0)

        val seen = mutableListOf<Any?>()
        // The list must end up holding exactly the one activity built next, so an extra or
        // repeated delivery during setup fails the equality check.
        MainApplication.activityCallbacks.add { seen.add(it) }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertEquals(listOf<Any?>(activity), seen)
        assertSame(activity, MainApplication.currentActivity)

        app.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
            .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED))
        // The receiver runs on the main looper, so the looper is idled before the flow is read;
        // WIFI_STATE_DISABLED turns into false.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertEquals(false, MainApplication.wifiStateFlow.value)
    }
}
