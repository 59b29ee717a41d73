package com.garlatia.tvhome.screensaver.model

import com.tv.base.data.BaseResponse

class ScreensaverResponse : BaseResponse<ScreensaverInfo>()
