/*
 * An exception carrying a numeric code and errMsg for a failed network request, filled from an
 * ERROR value, explicit arguments or a BaseResponse, optionally wrapping a cause.
 */
package com.tormevex.base.data

import com.tv.base.data.ERROR
import network.BaseResponse

/**
 * 网络请求异常信息
 *
 */
open class ResponseThrowable : Exception {
    var code = 0
    var errMsg: String? = null

    constructor(error: ERROR, e: Throwable? = null) : super(e) {
        code = error.code
        errMsg = error.err
    }

    constructor(code: Int, msg: String, e: Throwable? = null) : super(e) {
        this.code = code
        errMsg = msg
    }

    constructor(base: BaseResponse<*>, e: Throwable? = null) : super(e) {
        code = base.code()
        errMsg = base.msg()
    }
}
