/*
 * Turns each new drag position into a scaled pixel step and posts it to the handler, but only
 * while the ViewPager2 is fake dragging.
 */
package app.support2

import android.os.Handler
import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.internal.Ref.FloatRef

class FakeDragScroller(val viewPager: ViewPager2, val dragOffset: FloatRef, val scale: Int, val handler: Handler) : (Float) -> Unit {

    override fun invoke(value: Float) {

        if (viewPager.isFakeDragging) {
            // If the last value was 10, the new one is 14 and scale is 3, the step is 12 px and 14
            // becomes the new baseline.
            var offsetPx = scale * (value - dragOffset.element);
            dragOffset.element = value;
            val runnable = FakeDragRunnable(offsetPx, 1, viewPager)
            handler.post(runnable)
        }

    }
}
