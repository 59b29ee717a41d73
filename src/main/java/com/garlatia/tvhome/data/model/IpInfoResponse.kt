package com.garlatia.tvhome.data.model

import com.tormevex.base.data.BaseResponse

/** The reply of the IP-info endpoint; nothing reads its payload. */
class IpInfoResponse : BaseResponse<Any?>()
