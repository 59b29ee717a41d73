package com.garlatia.tvhome.data.model

import com.tormevex.base.data.BaseResponse

/** The reply of the server-time endpoint; only its HTTP status is read. */
class TimeResponse : BaseResponse<Any?>()
