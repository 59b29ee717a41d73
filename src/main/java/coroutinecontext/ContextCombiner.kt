/*
 * Supplies the per-element step for folding one context into another: any element with the same
 * key is dropped from the accumulator, the new element is added, and a ContinuationInterceptor, if
 * present, is moved to the end.
 */
package coroutinecontext

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * 这段代码是 Kotlin 协程上下文管理的核心逻辑，
 * 用于安全地合并两个协程上下文（CoroutineContext）。
 * 它确保 ContinuationInterceptor（如调度器）的位置正确，
 * 并避免重复元素。
 */
class ContextCombiner : (CoroutineContext, CoroutineContext.Element) -> CoroutineContext {
    override fun invoke(acc: CoroutineContext, element: CoroutineContext.Element): CoroutineContext {
        val minusKey = acc.minusKey(element.key)
        if (minusKey == EmptyCoroutineContext) return element
        val interceptor = minusKey[ContinuationInterceptor]
        return if (interceptor == null) minusKey + element else {
            val left = minusKey.minusKey(ContinuationInterceptor)
            if (left == EmptyCoroutineContext) element + interceptor
            else {
                // Example: acc = Name+Dispatcher, element = Job gives left = Name, so the result
                // is Name+Job+Dispatcher.
                left + element + interceptor
            }
        }
    }
}
