/*
 * Holds one search result's header tabs and item list, all nullable.
 */
package com.tv.base.data.search

data class SearchDataVod(
    val tab: List<VodHeader?>?,
    val data: List<BaseItemInfo?>?
)
