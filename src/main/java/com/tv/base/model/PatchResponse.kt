/*
 * Holds a patch query result: an error code and message, plus optional Data.
 */
package com.tv.base.model

data class PatchResponse(
    val data: Data?,           // 返回数据
    val errCode: Int,          // 错误码
    val msg: String?           // 错误信息
)
