/*
 * Forwards each app list emission to updateListCoroutine; suspends until the collection is
 * cancelled.
 */
package home.promote

internal suspend fun collectListCoroutine(fragment: PromoteFragment) {
    fragment.globalViewModel.appListFlow.collect {
        updateListCoroutine(fragment, it)
    }
}
