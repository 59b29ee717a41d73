package com.garlatia.tvhome.data.model

import com.tormevex.base.data.BaseResponse

/** The installed apps that have a newer version on the server. */
class UpdateResponse : BaseResponse<List<UpdateInfo>>()
