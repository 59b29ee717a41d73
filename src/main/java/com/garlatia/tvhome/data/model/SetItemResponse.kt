package com.garlatia.tvhome.data.model

import com.tv.base.data.BaseResponse

class SetItemResponse : BaseResponse<SetData>()
