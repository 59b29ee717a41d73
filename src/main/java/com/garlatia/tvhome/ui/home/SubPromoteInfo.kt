package com.garlatia.tvhome.ui.home

import com.google.gson.JsonElement

/** A promoted app of the app-manager page: its poster, where a click jumps and the picture a type-2 jump shows. */
data class SubPromoteInfo(val posterImg: String?, val jumpType: Int, val jumpValue: JsonElement?, val jumpImg: String? = null)
