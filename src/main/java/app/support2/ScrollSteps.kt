package app.support2

import androidx.viewpager2.widget.ViewPager2

/** Receives each offset of a smooth scroll (see [SmoothScrollTask]). */
interface OffsetCallback : (Any?) -> Any?

/** Hands one intermediate offset of a smooth scroll to its callback on the handler's thread. */
class EpisodeBinding(private val value: Float, private val stage: Int, private val target: OffsetCallback) : Runnable {
    override fun run() {
        target.invoke(value)
    }
}

/** Moves a fake-dragging pager by one step of [FakeDragScroller]. */
class FakeDragRunnable(private val offsetPx: Float, private val kind: Int, private val viewPager: ViewPager2) : Runnable {
    override fun run() {
        // The drag may have ended between posting and running.
        if (viewPager.isFakeDragging) viewPager.fakeDragBy(offsetPx)
    }
}
