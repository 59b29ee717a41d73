/*
 * Runs the promote collector only while the view lifecycle is at least STARTED. It is cancelled on
 * stop and started again on the next start.
 */
package home.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class HomeStartCoroutine(private val fragment: HomeFragment) {
  suspend fun run() {
    val home = fragment
    home.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { HomePromoteCollector(home).run() }
  }
}
