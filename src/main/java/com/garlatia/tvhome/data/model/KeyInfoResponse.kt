package com.garlatia.tvhome.data.model

import app.appselect.ChannelEntry
import com.tormevex.base.data.BaseResponse

/** The apps that the server binds to the number keys. */
class KeyInfoResponse : BaseResponse<List<ChannelEntry>>()
