/*
 * While the view lifecycle is at least STARTED, runs the apps-state load, which is cancelled on
 * stop and started again on the next start.
 */
package home.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class HomeLifecycleCoroutine(private val fragment: HomeFragment) {
  suspend fun run() {
    val home = fragment
    home.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
      HomeLoadCoroutine(home).run()
    }
  }
}
