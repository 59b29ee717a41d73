/*
 * Inflates the horizontal app-state merge layout into an attached parent and checks how state,
 * progress and showProgress drive the icons and the progress bar: state 1 shows only the error
 * icon, and state 7 shows only the done icon.
 */
package app.databinding

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.garlatia.tvhome.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DownloadStateBindingTest {

    @Test
    fun inflatesTheMergeLayoutAndBindsStateAndProgress() {
        val context = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = FrameLayout(context)
        context.setContentView(parent)
        // A merge layout has no root of its own, so it needs the parent and attachToParent set to
        // true.
        val binding = DataBindingUtil.inflate<DownloadStateBinding>(
            LayoutInflater.from(context), R.layout.layout_app_state_horizontal, parent, true)

        binding.setState(1)
        binding.setProgress(40)
        binding.setShowProgress(true)
        // The setters only schedule a pass; it runs on the attached root's next turn.
        ShadowLooper.idleMainLooper()

        assertEquals(View.VISIBLE, binding.errorIcon.visibility)
        assertEquals(View.GONE, binding.doneIcon.visibility)
        assertEquals(View.GONE, binding.idleIcon.visibility)
        assertEquals(40, binding.progressView.progress)
        assertEquals(View.VISIBLE, binding.progressView.visibility)
        // Idling the looper flushed the scheduled pass, so nothing is left pending.
        assertFalse(binding.hasPendingBindings())

        binding.setState(7)
        binding.setShowProgress(false)
        // Runs the pass at once, so this time no looper idle is needed; with showProgress false
        // the bar is hidden.
        binding.executePendingBindings()
        assertEquals(View.VISIBLE, binding.doneIcon.visibility)
        assertEquals(View.GONE, binding.errorIcon.visibility)
        assertEquals(View.GONE, binding.progressView.visibility)
    }
}
