package home.fragment

import kotlinx.coroutines.delay
import android.os.SystemClock
import com.garlatia.tvhome.ui.home.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeDelayedFocusCoroutine(private val fragment: HomeFragment) {
  suspend fun run() {
    val startTime = SystemClock.uptimeMillis()
    val home = fragment
    // Wait up to 800 ms, polling every 50 ms, until the activity is ready and the app grid has children.
    while (SystemClock.uptimeMillis() - startTime < 800) {
      if ((home.getActivity() as? HomeActivity)?.hasShownGuide == true &&
          (home.isViewCreate() && home.binding.appGrid.childCount > 0)) break
      delay(50L)
    }
    // Runs on Main because it touches views. It runs even if the 800 ms budget expired before
    // readiness.
    withContext(Dispatchers.Main) { HomeTipCoroutine(home).run() }
  }
}
