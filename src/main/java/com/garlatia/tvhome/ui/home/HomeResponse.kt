package com.garlatia.tvhome.ui.home

import com.tv.base.data.BaseResponse

class HomeResponse : BaseResponse<HomeInfo>()
