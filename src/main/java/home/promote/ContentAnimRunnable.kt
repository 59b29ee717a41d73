package home.promote

import app.databinding.HomeNormalClockBinding

/**
 * Posted by [HomeShowAnimator] on a later show of the clock page while its app row is still
 * empty; kind 1 plays the content's layout animation again.
 */
class ContentAnimRunnable(private val fragment: HomeNormalClockContentFragment, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> if (fragment.isViewCreate()) (fragment.binding as HomeNormalClockBinding).contentLayout.startLayoutAnimation()
            else -> throw IllegalArgumentException("no animation of kind $kind")
        }
    }
}
