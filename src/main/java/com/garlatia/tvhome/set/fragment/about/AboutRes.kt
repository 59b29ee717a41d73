package com.garlatia.tvhome.set.fragment.about

import com.tormevex.base.data.BaseResponse

/** The reply of the about endpoint; nothing reads its payload. */
class AboutRes : BaseResponse<Any?>()
