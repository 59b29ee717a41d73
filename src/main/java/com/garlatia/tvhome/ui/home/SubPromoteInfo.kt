package com.garlatia.tvhome.ui.home

import com.google.gson.JsonElement

/** A promoted app of the app-manager page: its poster and where a click jumps. */
data class SubPromoteInfo(val posterImg: String?, val jumpType: Int, val jumpValue: JsonElement?)
