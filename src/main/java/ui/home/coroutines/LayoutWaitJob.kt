/*
 * Holds back the home page's entry until the app list is ready. On the first run it plays the
 * layout animation; on later runs it only restores focus.
 */
package ui.home.coroutines

import android.os.SystemClock
import app.databinding.HomePageBinding as HomeBinding
import home.fragment.HomeFragment
import com.garlatia.tvhome.ui.home.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Waits up to 800 ms for the app list to be laid out, then plays the entry animation on the main thread.
internal suspend fun HomeFragment.awaitLayout() {
    val yundongHapjang = SystemClock.uptimeMillis()
    while (SystemClock.uptimeMillis() - yundongHapjang < 800) {
        // Stops waiting early only when the guide has been shown, the view exists and the list has
        // at least one child. Polling every 50 ms gives about 16 checks within 800 ms.
        if (activity.let { (it as? HomeActivity)?.hasShownGuide == true } &&
            this.isViewCreate && (binding as HomeBinding).appList.childCount > 0
        ) break
        delay(50L)
    }
    withContext(Dispatchers.Main) {
        // On later runs no animation plays. Focus is reposted after 100 ms only if the binding is
        // not yet loaded.
        if (animationShown) {
            if (isViewCreate && !(binding as HomeBinding).loaded) {
                if (isViewCreate) {
                    (binding as HomeBinding).appList.postDelayed(
                        { ensureFocus() },
                        100
                    )
                }
            }
            outCallback?.onHomeShown()
        } else {
            if (isViewCreate) {
                (binding as HomeBinding).appList.startLayoutAnimation()
                val i = (binding as HomeBinding)
                i.bindViews()
            }
            // Set after the animation so that every later call takes the branch above.
            animationShown = true
            outCallback?.onHomeShown()
            showPromote((binding as HomeBinding).pagDownTip)
        }
    }
}
