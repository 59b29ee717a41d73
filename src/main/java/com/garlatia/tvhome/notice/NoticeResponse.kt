package com.garlatia.tvhome.notice

import com.tormevex.base.data.BaseResponse

/** The notices that the server has for this box. */
class NoticeResponse : BaseResponse<List<NoticeInfo>>()
