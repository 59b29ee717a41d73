/*
 * A patch reply made of an optional Data payload, an error code and a message.
 */
package com.tormevex.base.model

data class PatchResponse(
    val `data`: Data?,
    val errCode: Int,
    val msg: String?
)
