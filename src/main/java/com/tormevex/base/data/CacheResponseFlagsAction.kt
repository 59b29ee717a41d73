/*
 * Singleton of function type (BaseResponse<*>, Boolean, Boolean) -> Unit whose invoke ignores all
 * three arguments.
 */
package com.tormevex.base.data

import com.tormevex.base.data.BaseResponse

@Suppress("LocalVariableName")
object CacheResponseFlagsAction : (BaseResponse<*>, Boolean, Boolean) -> Unit {
    // Default callback: does nothing.
    override fun invoke(response: BaseResponse<*>, first: Boolean, second: Boolean) {}
}
