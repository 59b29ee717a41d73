package app.support2

import android.view.View

/**
 * Fades of the home screens. The callers pass the optional arguments in their compiled form: the
 * last Int is the mask of the arguments left out, bit 0 standing for the duration, which then
 * is [DEFAULT_DURATION].
 */
object ViewAnimations {

    const val DEFAULT_DURATION = 300L

    private fun duration(duration: Long, mask: Int) = if (mask and 1 != 0) DEFAULT_DURATION else duration

    /** Shows [view] and raises its alpha to 1. */
    @JvmStatic
    fun fadeIn(view: View, duration: Long, mask: Int) {
        view.visibility = View.VISIBLE
        view.animate().cancel()
        view.animate().alpha(1f).setDuration(duration(duration, mask)).start()
    }

    @JvmStatic
    fun fadeIn(view: View, duration: Long, startDelay: Int, mask: Int) {
        view.visibility = View.VISIBLE
        view.animate().cancel()
        view.animate().alpha(1f).setStartDelay(startDelay.toLong()).setDuration(duration(duration, mask)).start()
    }

    /** Lowers the alpha of [view] to 0 and then makes it INVISIBLE. */
    @JvmStatic
    fun fadeOut(view: View, duration: Long, mask: Int) = animateGone(view, duration, View.INVISIBLE, mask)

    /** Lowers the alpha of [view] to 0 and then gives it [visibility] (View.GONE or INVISIBLE). */
    @JvmStatic
    fun animateGone(view: View, duration: Long, visibility: Int, mask: Int) {
        view.animate().cancel()
        view.animate().alpha(0f).setDuration(duration(duration, mask)).withEndAction { view.visibility = visibility }.start()
    }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = FloatFormatter.setVisible(view, visible)
}
