package com.garlatia.tvhome.data.model

import com.tv.base.data.BaseResponse

class RestartResponse : BaseResponse<RestartInfo>()
