/*
 * Inflates the skin item without attaching it and checks its include and its two flags: checked
 * shows or hides the check box, and expanded shows or hides the expand row, each applied by a
 * forced pass of invalidateAll and executePendingBindings.
 */
package app.databinding

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SkinItemBindingTest {

    @Test
    fun inflatesTheSkinItemWithItsIncludedRowAndBindsCheckedAndExpanded() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val binding = SkinItemBinding.inflate(LayoutInflater.from(activity), FrameLayout(activity), false)

        // The include is bound as its own binding, inside the item's root.
        val row = binding.skinRow
        // The row's root sits in contentLayout and the icon sits in frameLayout, so the test
        // checks the layout's nesting and not just that the views exist.
        assertSame(binding.contentLayout, row.root.parent)
        assertSame(binding.frameLayout, binding.icon.parent)

        binding.checked = true
        binding.expanded = false
        binding.invalidateAll()
        binding.executePendingBindings()
        assertEquals(View.VISIBLE, binding.checkBox.visibility)
        assertEquals(View.GONE, (binding as SkinExpandBinding).expandRow.visibility)
        // The parent's pass runs the included row's pass too.
        assertFalse(binding.hasPendingBindings())
        assertFalse(row.hasPendingBindings())

        binding.checked = false
        binding.expanded = true
        binding.invalidateAll()
        binding.executePendingBindings()
        // Flipping both flags swaps both visibilities, which shows that each view follows its own
        // flag and not the other's.
        assertEquals(View.GONE, binding.checkBox.visibility)
        assertEquals(View.VISIBLE, binding.expandRow.visibility)
    }
}
