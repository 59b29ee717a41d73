/*
 * Pairs API and CDN domains; flattens them into SimpleApiInfo.
 */
package com.tv.base.data

data class ApiInfo(
    val api: DomainInfo,
    val cdn: DomainInfo
){
    fun generationSimpleApi() = SimpleApiInfo(apiDomain = api.domain,cdn.domain)
}
