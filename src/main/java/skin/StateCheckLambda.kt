/*
 * Coroutine block that calls runPending on the view model's repository and always returns true.
 */
package skin

import kotlinx.coroutines.CoroutineScope as CoroutineScopeHolder

class StateCheckLambda(private val viewModel: SkinViewModel) : suspend (CoroutineScopeHolder) -> Boolean {
    override suspend fun invoke(scope: CoroutineScopeHolder): Boolean {
        viewModel.getRepository().runPending()
        return true
    }
}
