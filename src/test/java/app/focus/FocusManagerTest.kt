/*
 * Registers one focus route, right from a button to its sibling, with both ends given as paths
 * from the root, and checks that dispatchFocus moves focus only from the registered start.
 */
package app.focus

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FocusManagerTest {

    @Test
    fun registeredMappingMovesFocusAlongThePath() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = LinearLayout(activity).apply { id = View.generateViewId() }
        val row = LinearLayout(activity)
        val from = Button(activity).apply { id = View.generateViewId() }
        val to = Button(activity)
        row.addView(from); row.addView(to)
        root.addView(row)
        activity.setContentView(root)
        from.requestFocus()

        // "to" has no id, so its path goes by child index; "from" is found by id.
        FocusManager.registerFocusNode(
            FocusManager.buildPathFor(from, root), KeyEvent.KEYCODE_DPAD_RIGHT, root,
            FocusManager.buildPathFor(to, root),
        )

        // The target has no route of its own, so dispatching from it reports false.
        assertFalse(FocusManager.dispatchFocus(KeyEvent.KEYCODE_DPAD_RIGHT, to))
        // True means the mapping matched and focus went to the end of the path, which the next
        // line checks.
        assertTrue(FocusManager.dispatchFocus(KeyEvent.KEYCODE_DPAD_RIGHT, from))
        assertTrue(to.isFocused)
    }
}
