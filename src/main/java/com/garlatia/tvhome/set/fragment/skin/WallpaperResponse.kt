package com.garlatia.tvhome.set.fragment.skin

import com.tormevex.base.data.BaseResponse

/** The wallpapers that the server offers, as picture addresses. */
class WallpaperResponse : BaseResponse<List<String>>()
