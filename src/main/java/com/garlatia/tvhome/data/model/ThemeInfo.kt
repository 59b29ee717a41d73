package com.garlatia.tvhome.data.model

/** A home-screen theme that the server offers: its type, name and preview picture. */
data class ThemeInfo(val themeType: Int, val name: String?, val preview: String?)
