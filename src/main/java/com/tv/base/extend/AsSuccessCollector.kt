/*
 * Forwards a successful response's data through an unchecked cast and throws ResponseThrowable
 * otherwise. Null data passes through, so downstream may receive null.
 */
package com.tv.base.extend

import com.tv.base.data.IBaseResponse
import com.tormevex.base.data.ResponseThrowable

import kotlinx.coroutines.flow.FlowCollector

class AsSuccessCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<IBaseResponse<T>> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: IBaseResponse<T>) {
        when {
            value.isSuccess() -> {
                collector.emit(value.data() as T)
            }

            else -> {
                throw ResponseThrowable(value)
            }
        }
    }
}
