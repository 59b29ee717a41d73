package com.garlatia.tvhome.search.model

/** A hot search word. */
data class DataItem(val name: String?)
