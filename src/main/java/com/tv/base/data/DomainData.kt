/*
 * Groups API/CDN domain pairs with config and block domain lists.
 */
package com.tv.base.data

import com.tormevex.base.data.ApiInfo

data class DomainData(
    val domainInfos:List<ApiInfo>,
    val configDomains: List<String>,
    val blockDomains:List<String>
)
