package com.garlatia.tvhome.data.model

import com.tv.base.data.BaseResponse

/** The reply of the app-command endpoint; nothing reads its payload. */
class AppCommandResponse : BaseResponse<Any?>()
