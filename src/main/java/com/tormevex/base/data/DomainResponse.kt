package com.tormevex.base.data

import model.DomainData

/**
 * Binds T to DomainData and adds no members of its own.
 */
class DomainResponse : BaseResponse<DomainData>()
