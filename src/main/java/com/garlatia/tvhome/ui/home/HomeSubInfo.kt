package com.garlatia.tvhome.ui.home

/** The app-manager page that the server fills: the promoted apps row and the curated apps. */
data class HomeSubInfo(val subAppList: List<SubPromoteInfo>?, val subCuratedList: List<SubCuratedInfo>?)
