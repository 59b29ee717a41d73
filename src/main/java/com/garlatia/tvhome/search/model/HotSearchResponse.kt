/*
 * Wraps the server's hot-search reply, whose payload is a list of DataItem.
 */
package com.garlatia.tvhome.search.model

import com.tormevex.base.data.BaseResponse

class HotSearchResponse : BaseResponse<List<DataItem>>()
