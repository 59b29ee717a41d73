package com.garlatia.tvhome.weather.model

/** A region that the weather page lists. */
class BaseRegionInfo
