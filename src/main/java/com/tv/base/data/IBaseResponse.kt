package com.tv.base.data

/**
 * A backend reply: [code] 0 is success, [msg] the server's message, [data] the payload.
 */
interface IBaseResponse<T> {
    fun code(): Int
    fun msg(): String?
    fun data(): T?
    fun isSuccess(): Boolean
}
