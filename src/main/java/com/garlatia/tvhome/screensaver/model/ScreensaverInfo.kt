package com.garlatia.tvhome.screensaver.model

/** The screensaver that the server sets for this box. */
class ScreensaverInfo
