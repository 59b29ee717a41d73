/*
 * Checks that TvHomeConfig keeps its values in the tv_home_config preferences file and reads them
 * back, and how the network-speed display depends on two flags.
 */
package com.garlatia.tvhome.data.kv

import android.content.Context
import com.garlatia.tvhome.data.model.RestartInfo
import com.garlatia.tvhome.data.model.ThemeInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TvHomeConfigTest {

    @Test
    fun settingsSurviveInThePreferencesFile() {
        assertNull(TvHomeConfig.getRestartInfo())
        TvHomeConfig.saveRestartInfo(RestartInfo(1_700_000_000L))
        TvHomeConfig.setUserThemeInfo(ThemeInfo(2, "Dark", null))
        TvHomeConfig.saveThemeLockPass("2580")
        TvHomeConfig.setCurCity("101010100")

        // It is saved as 1_700_000_000 and read back as 1_700_000_000_000, so the stored value is
        // taken as seconds and returned in milliseconds.
        assertEquals(1_700_000_000_000L, TvHomeConfig.getRestartInfo()!!.restartTimeMillis)
        assertEquals("Dark", TvHomeConfig.getUserThemeInfo()!!.name)
        assertEquals("2580", TvHomeConfig.themeLockPass)
        assertEquals("101010100", TvHomeConfig.getCurCity().value)
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("tv_home_config", Context.MODE_PRIVATE)
        assertEquals("101010100", prefs.getString("cur_city", null))
    }

    @Test
    fun netSpeedShowsUntilTheUserTurnsItOff() {
        // With no flag set the speed shows. Saving false alone changes nothing, and only after
        // saveHasOperationNetSpeed(true) does the saved false take effect.
        assertTrue(TvHomeConfig.isShowSpeed)
        TvHomeConfig.saveNetSpeed(false)
        assertTrue(TvHomeConfig.isShowSpeed)
        TvHomeConfig.saveHasOperationNetSpeed(true)
        assertFalse(TvHomeConfig.isShowSpeed)
    }
}
