package com.garlatia.tvhome.data.model

import com.tormevex.base.data.BaseResponse

/** The apps the server hides from the launcher ([BlockAppInfo.black]) and keeps out of cleaning. */
class BlockAppResponse : BaseResponse<BlockAppResponse.BlockAppInfo>() {
    data class BlockAppInfo(val black: List<PackageItem>?, val cleanWhite: List<PackageItem>?)

    data class PackageItem(val packageName: String?)
}
