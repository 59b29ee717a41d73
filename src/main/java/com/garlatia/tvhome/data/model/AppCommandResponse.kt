package com.garlatia.tvhome.data.model

import com.tormevex.base.data.BaseResponse

/** The reply of the app-command endpoint; nothing reads its payload. */
class AppCommandResponse : BaseResponse<Any?>()
