/*
 * Fixes BaseResponse's payload type to DomainData, giving a concrete non-generic response class.
 */
package com.tormevex.base.data

import com.tormevex.base.data.BaseResponse
import com.tv.base.data.DomainData

class DomainResponse : BaseResponse<DomainData>()
