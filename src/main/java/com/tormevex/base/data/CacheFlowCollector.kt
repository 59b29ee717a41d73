/*
 * Suspend function object over a FlowCollector of BaseResponse values that keeps a JSON string;
 * its invoke creates a Gson instance and then throws, so nothing is emitted.
 */
package com.tormevex.base.data

import kotlinx.coroutines.flow.FlowCollector

import com.google.gson.Gson
import kotlin.jvm.internal.Intrinsics

@Suppress("DEPRECATION", "LocalVariableName")
class CacheFlowCollector(private val json: String) :
    suspend (FlowCollector<BaseResponse<*>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<@UnsafeVariance BaseResponse<*>>) {
        // Not meant to run: always ends in a NullPointerException.
        Gson()
        Intrinsics.needClassReification()
        throw NullPointerException()
    }
}
