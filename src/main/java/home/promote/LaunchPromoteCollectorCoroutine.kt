/*
 * Collects the promote flow only while the view lifecycle is STARTED, cancelling it on stop and
 * restarting it on start.
 */
package home.promote

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun launchPromoteCollectorCoroutine(fragment: PromoteFragment) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectPromoteCoroutine(fragment)
    }
}
