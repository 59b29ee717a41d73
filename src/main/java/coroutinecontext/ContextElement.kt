/*
 * A context element with a fixed key whose fold visits only itself, once.
 */
package coroutinecontext

import kotlin.coroutines.CoroutineContext

abstract class ContextElement(final override val key: CoroutineContext.Key<*> ) :
    CoroutineContext.Element {
    final override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(initial, this)
}
