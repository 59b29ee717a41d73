package com.garlatia.tvhome.ui.home

import com.tv.base.data.BaseResponse

class HomeSubResponse : BaseResponse<HomeSubInfo>()
