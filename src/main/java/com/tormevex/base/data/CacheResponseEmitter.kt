/*
 * Emits into the given collector the BaseResponse held by a shared Ref.ObjectRef, read at call
 * time so later writes to the ref are seen.
 */
package com.tormevex.base.data

import com.tormevex.base.data.BaseResponse

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

@Suppress("LocalVariableName")
class CacheResponseEmitter(private val cacheResponse: Ref.ObjectRef<BaseResponse<*>>) :
    suspend (FlowCollector<BaseResponse<*>>) -> Unit {

    override suspend operator fun invoke(
        collector: FlowCollector<@UnsafeVariance BaseResponse<*>>
    ) = collector.emit(cacheResponse.element)
}
