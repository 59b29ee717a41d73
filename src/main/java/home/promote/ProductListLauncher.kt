/*
 * Runs ProductListCollector while the view lifecycle is at least STARTED, cancelling it on stop
 * and launching a new collector after restart.
 */
package home.promote

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class ProductListLauncher(private val fragment: HomePromoteFragment) {
  suspend operator fun invoke() {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
      ProductListCollector(fragment).invoke(this)
    }
  }
}
