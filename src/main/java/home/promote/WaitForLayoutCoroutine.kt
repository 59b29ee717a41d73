/*
 * Polls every 50 ms for up to 800 ms until the guide has been shown and the app list has children.
 * It then shows the page-down tip on the main thread, even if the wait timed out.
 */
package home.promote

import android.os.SystemClock
import com.garlatia.tvhome.ui.home.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun waitForLayoutCoroutine(fragment: PromoteFragment) {
    //最多等待800毫秒，直到引导已显示且应用列表已有子项
    val beginTime = SystemClock.uptimeMillis()
    while (SystemClock.uptimeMillis() - beginTime < 800) {
        if ((fragment.activity as? HomeActivity)?.hasShownGuide == true
            && fragment.isViewCreate() && fragment.binding.appList.childCount > 0) {
            break
        }
        delay(50)
    }
    withContext(Dispatchers.Main) {
        showPagDownTipCoroutine(fragment)
    }
}
