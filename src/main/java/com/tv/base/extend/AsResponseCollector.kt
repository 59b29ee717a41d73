/*
 * Unwraps responses for the wrapped collector. A success with non-null data is forwarded. A
 * success with null data throws DATA_NULL, and a failure throws ResponseThrowable, ending the
 * flow.
 */
package com.tv.base.extend

import com.tv.base.data.ERROR
import com.tv.base.data.IBaseResponse
import com.tormevex.base.data.ResponseThrowable

import kotlinx.coroutines.flow.FlowCollector

class AsResponseCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<IBaseResponse<T>> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: IBaseResponse<T>) {
        when {
            // data() is read again in later branches, so it must return the same value on each
            // call.
            value.isSuccess() && value.data() != null -> {
                collector.emit(value.data() as T)
            }

            value.isSuccess() && value.data() == null -> {
                throw ResponseThrowable(ERROR.DATA_NULL)
            }

            else -> {
                throw ResponseThrowable(value)
            }
        }
    }
}
