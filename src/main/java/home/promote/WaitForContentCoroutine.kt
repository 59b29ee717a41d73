/*
 * Suspends the caller, checking every 50 ms until the activity has shown its guide and the grid
 * has children, then runs homeTip on the main thread.
 */
package home.promote

import kotlinx.coroutines.delay
import android.os.SystemClock
import databinding.HomePromoteBinding
import com.garlatia.tvhome.ui.home.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun waitForContent(fragment: HomePromoteFragment) {
    val start = SystemClock.uptimeMillis()
    // After about 800 ms of uptime the loop ends and homeTip runs anyway.
    while (SystemClock.uptimeMillis() - start < 800 &&
        !((fragment.getActivity() as? HomeActivity)?.hasShownGuide == true &&
                fragment.isViewCreate() && (fragment.binding as HomePromoteBinding).hgvHomePromote.childCount > 0)
    ) {
        delay(50L)
    }
    withContext(Dispatchers.Main) {
        homeTip(fragment)
    }
}
