package com.garlatia.tvhome.search.model

/** The search request: the words typed. */
data class SearchBody(val keyword: String)
