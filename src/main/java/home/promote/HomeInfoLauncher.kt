/*
 * Runs HomeInfoCollector while the view lifecycle is at least STARTED, cancels it on stop, and
 * starts a fresh collector after each restart.
 */
package home.promote

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class HomeInfoLauncher(private val fragment: HomePromoteFragment) {
  suspend operator fun invoke() {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
      HomeInfoCollector(fragment).invoke(this)
    }
  }
}
