/*
 * A BaseResponse whose data is the home page layout, a HomeInfo.
 */
package com.garlatia.tvhome.ui.home

import com.tormevex.base.data.BaseResponse

class HomeResponse : BaseResponse<HomeInfo>()
