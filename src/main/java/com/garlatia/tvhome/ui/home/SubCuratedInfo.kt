package com.garlatia.tvhome.ui.home

import com.google.gson.JsonElement

/** A curated app that the app manager offers while it is not installed (jumpValue names it). */
data class SubCuratedInfo(val icon: String?, val jumpType: Int, val jumpValue: JsonElement?)
