/*
 * Forwards each promote flow emission to updatePromoteCoroutine; suspends until the collection is
 * cancelled.
 */
package home.promote

import app.home.collectors.HomeViewModel

internal suspend fun collectPromoteCoroutine(fragment: PromoteFragment) {
    HomeViewModel.promoteFlow.collect {
        updatePromoteCoroutine(fragment, it)
    }
}
