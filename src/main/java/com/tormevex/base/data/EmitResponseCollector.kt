/*
 * Wraps a single BaseResponse as a suspend action that emits it once into each FlowCollector it is
 * called with.
 */
package com.tormevex.base.data

import com.tormevex.base.data.BaseResponse

import kotlinx.coroutines.flow.FlowCollector

@Suppress("LocalVariableName")
class EmitResponseCollector(private val response: BaseResponse<*>) :
    suspend (FlowCollector<Any?>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<@UnsafeVariance Any?>) {
        collector.emit(response)
    }
}
