/*
 * A BaseResponse whose data is the offered launcher version, a LauncherUpdateInfo.
 */
package com.garlatia.tvhome.update.model

import com.tormevex.base.data.BaseResponse

class LauncherUpdateResponse : BaseResponse<LauncherUpdateInfo>()
