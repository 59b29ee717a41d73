/*
 * Generic ApiResult envelope whose defaults give code -1, so a response with no code set reads as
 * a failure.
 */
package com.tormevex.base.data

import model.ApiResult

open class BaseResponse<T>(
    @JvmField val code: Int = -1,
    @JvmField val msg: String? = "",
    @JvmField val version: String? = "",
    @JvmField val data: T? = null
) : ApiResult<T> {
    ///code = 0 为操作成功
    override fun code() = code
    override fun msg() = msg
    override fun data() = data
    override fun isSuccess() = this.code == 0

    /**
     * Exposes the success check to Java as successFlag(), avoiding a getter clash with the
     * isSuccess() method.
     */
    @get:JvmName("successFlag")
    val isSuccess: Boolean get() = isSuccess()
}
