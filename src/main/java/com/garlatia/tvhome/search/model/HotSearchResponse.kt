package com.garlatia.tvhome.search.model

import com.tv.base.data.BaseResponse

class HotSearchResponse : BaseResponse<List<DataItem>>()
