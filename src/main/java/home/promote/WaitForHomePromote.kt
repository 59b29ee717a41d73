/*
 * Polls every 50 ms, for up to 800 ms, until the guide has been shown and the promote grid has
 * children. It then calls HomeShowAnimator(fragment) on the main dispatcher, whether or not that
 * condition was met.
 */
package home.promote

import android.os.SystemClock
import android.view.ViewGroup
import app.databinding.HomeNormalClockBinding
import com.garlatia.tvhome.ui.home.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun waitForHomePromote(fragment: HomeNormalClockContentFragment) {
    // Uptime is monotonic, so wall-clock changes cannot stretch or cut the 800 ms limit, which
    // allows about 16 checks.
    val startTime = SystemClock.uptimeMillis()
    // 最多等待 800 毫秒
    while (SystemClock.uptimeMillis() - startTime < 800) {
        // 检查当前 Activity 的状态
        val activity = fragment.activity as? HomeActivity
        val guideShown = activity?.hasShownGuide == true

        if (guideShown && fragment.isViewCreate()) {
            // 推荐位已有子视图时结束等待
            val promoteGrid: ViewGroup = (fragment.binding as HomeNormalClockBinding).hgvHomePromote
            if (promoteGrid.childCount != 0) {
                break
            }
        }

        // 每隔50ms检查一次
        delay(50)
    }

    withContext(Dispatchers.Main) {
        HomeShowAnimator(fragment)
    }
}
