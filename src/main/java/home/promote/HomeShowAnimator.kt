/*
 * Runs when the clock content page is shown. The first time, it starts the content layout
 * animation, refreshes the views, sets showedAnimation and plays the tip animation. Later times,
 * it posts ContentAnimRunnable type 1 after 100 ms unless skipAnimation is set. Both paths notify
 * HomeActivity that the page is shown.
 */
package home.promote

import com.garlatia.tvhome.ui.home.HomeActivity
import kotlinx.coroutines.CoroutineScope

class HomeShowAnimator(private val fragment: HomeNormalClockContentFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (fragment.showedAnimation) {
            if (fragment.isViewCreate() && !fragment.binding.skipAnimation) {
                if (fragment.isViewCreate()) {
                    fragment.binding.contentLayout.postDelayed(ContentAnimRunnable(fragment, 1), 100L)
                }
            }

            (fragment.getHomeHost() as HomeActivity?)?.onPageShown()
        } else {
            if (fragment.isViewCreate()) {
                fragment.binding.contentLayout.startLayoutAnimation()
                fragment.binding.refreshViews()
            }
            fragment.showedAnimation = true

            (fragment.getHomeHost() as HomeActivity?)?.onPageShown()

            fragment.playTipAnimation(fragment.binding.pagDownTip)
        }
    }
}
