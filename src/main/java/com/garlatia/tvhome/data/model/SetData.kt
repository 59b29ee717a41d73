package com.garlatia.tvhome.data.model

/** The server's settings for this box: clean memory on its own, and clean the caches now. */
data class SetData(val autoClean: Boolean, val cacheClean: Boolean)
