/*
 * Suspend action over a FlowCollector of Any? that keeps a JSON string; invoke creates a Gson
 * instance and then throws, so the collector never receives a value.
 */
package com.tormevex.base.data

import kotlinx.coroutines.flow.FlowCollector

import com.google.gson.Gson
import kotlin.jvm.internal.Intrinsics

@Suppress("LocalVariableName")
class EmitCacheFlowCollector(private val json: String) :
    suspend (FlowCollector<Any?>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<@UnsafeVariance Any?>) {
        // Not meant to run: always ends in a NullPointerException.
        Gson()
        Intrinsics.needClassReification()
        throw NullPointerException()
    }
}
