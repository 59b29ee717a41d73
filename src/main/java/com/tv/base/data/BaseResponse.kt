package com.tv.base.data

/**
 * The envelope of every backend reply (JSON `code`, `msg`, `version`, `data`). The fuller copy of
 * com.tormevex.base.data.BaseResponse: Kotlin callers also read [isSuccess] as a property.
 */
open class BaseResponse<T>(
    @JvmField val code: Int = -1,
    @JvmField val msg: String? = "",
    @JvmField val version: String? = "",
    @JvmField val data: T? = null
) : IBaseResponse<T> {
    ///code = 0 为操作成功
    override fun code() = code
    override fun msg() = msg
    override fun data() = data
    override fun isSuccess() = this.code == 0

    @get:JvmName("successFlag")
    val isSuccess: Boolean get() = isSuccess()
}
