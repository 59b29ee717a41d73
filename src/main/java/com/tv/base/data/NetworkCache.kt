package com.tv.base.data

import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs backend requests for the app's network layer.
 */
object NetworkCache {

    /**
     * Returns what [block] returns; any failure of the request (network, HTTP status, JSON) comes
     * out as a [ResponseThrowable] from [ExceptionHandle]. Cancellation passes through.
     */
    suspend fun <T> getResponseOrThrowable(block: suspend () -> T): T = try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        throw ExceptionHandle.handleException(e)
    }
}
