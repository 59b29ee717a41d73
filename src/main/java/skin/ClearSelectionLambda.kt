/*
 * Coroutine block that posts null to the view model's scrollHelper and ignores its scope argument.
 */
package skin

import kotlinx.coroutines.CoroutineScope as CoroutineScopeHolder

class ClearSelectionLambda(private val viewModel: SkinViewModel) : suspend (CoroutineScopeHolder) -> Unit {
    override suspend fun invoke(scope: CoroutineScopeHolder) {
        viewModel.scrollHelper.post(null)
    }
}
