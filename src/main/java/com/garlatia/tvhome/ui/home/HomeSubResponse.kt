/*
 * A BaseResponse whose data is the app-manager page, a HomeSubInfo.
 */
package com.garlatia.tvhome.ui.home

import com.tormevex.base.data.BaseResponse

class HomeSubResponse : BaseResponse<HomeSubInfo>()
