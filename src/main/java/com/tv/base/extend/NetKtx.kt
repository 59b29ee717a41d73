/*
 * Each operator builds a cold flow that collects the source through a wrapping collector. The
 * source is re-collected on every collection, and conversion or throwing happens per element.
 */
package com.tv.base.extend

import com.tv.base.data.IBaseResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 将响应结果[IBaseResponse]转成[T数据类型]，如果失败则自动抛出[ResponseThrowable]
 *
 * 调用此函数，需保证[IBaseResponse]类型的[flow]不为空，否则将抛出[ERROR.DATA_NULL]异常
 */
fun <T> Flow<IBaseResponse<T>>.asResponse(): Flow<T> {
    return flow {
        // Here this is the new flow's collector, so converted values emit in the collecting
        // coroutine.
        collect(AsResponseCollector(this))
    }
}

/**
 * 将响应结果[IBaseResponse]转成[T数据类型]，如果失败则自动抛出[ResponseThrowable]
 */
fun <T> Flow<IBaseResponse<T>>.asSuccess(): Flow<T> {
    return flow {
        collect(AsSuccessCollector(this))
    }
}

/**
 * 对发送的数据进行统一的操作
 *
 * 执行回调，并将回调结果发射给下游
 */
fun <T, R> Flow<IBaseResponse<T>>.operateResult(block: suspend (IBaseResponse<T>) -> R): Flow<R> {
    return flow {
        collect(OperateResultCollector(this, block))
    }
}
