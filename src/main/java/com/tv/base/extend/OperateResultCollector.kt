/*
 * Maps each response through the suspending block and emits the result; an exception in block ends
 * collection.
 */
package com.tv.base.extend

import com.tv.base.data.IBaseResponse

import kotlinx.coroutines.flow.FlowCollector

class OperateResultCollector<T, R>(
    private val collector: FlowCollector<R>,
    private val block: suspend (IBaseResponse<T>) -> R
) : FlowCollector<IBaseResponse<T>> {
    override suspend fun emit(value: IBaseResponse<T>) {
        collector.emit(block(value))
    }
}
