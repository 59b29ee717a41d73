/*
 * Calls onPromoteShown for true values but drops the first value the owner ever receives.
 */
package app.home.collectors

import kotlinx.coroutines.flow.FlowCollector

class FocusStateCollector(private val owner: BaseHomeFragment<*, *>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // installChecked lives on the owner, so the skip happens once per owner rather than once
        // per collector.
        val isFirstValue = owner.installChecked.compareAndSet(false, true)

        // 首次收到值时直接跳过
        if (isFirstValue) {
            return
        }

        if (value) {
            owner.onPromoteShown()
        }
    }
}
