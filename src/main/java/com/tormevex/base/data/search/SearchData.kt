package com.tormevex.base.data.search

import com.tormevex.base.data.PageInfo

/**
 * Pairs a nullable vod result block with its PageInfo paging state.
 */
data class SearchData(var vod: SearchDataVod?, val page: PageInfo)
