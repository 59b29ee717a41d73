package com.garlatia.tvhome.update.model

import com.tv.base.data.BaseResponse

class LauncherUpdateResponse : BaseResponse<LauncherUpdateInfo>()
