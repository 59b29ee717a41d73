package com.garlatia.tvhome.data.model

import com.tormevex.base.data.BaseResponse

/** The themes that the server offers. */
class ThemeResponse : BaseResponse<ThemeResponse.ThemeData>() {
    data class ThemeData(val themeList: List<ThemeInfo>?)
}
