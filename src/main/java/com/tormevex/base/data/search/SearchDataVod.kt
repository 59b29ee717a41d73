package com.tormevex.base.data.search

/**
 * Groups nullable result tabs (VodHeader) with the nullable list of result items.
 */
data class SearchDataVod(val tab: List<VodHeader>?, val data: List<BaseItemInfo>?)
