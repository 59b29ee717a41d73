package com.tv.base.data.search

import com.tormevex.base.data.search.SearchData
import com.tormevex.base.data.BaseResponse

/** The result of a search: the videos found, by tab, and the page. */
class SearchResponse : BaseResponse<SearchData>()
