/*
 * Wraps the server's screensaver reply, whose payload is one ScreensaverInfo.
 */
package com.garlatia.tvhome.screensaver.model

import com.tormevex.base.data.BaseResponse

class ScreensaverResponse : BaseResponse<ScreensaverInfo>()
