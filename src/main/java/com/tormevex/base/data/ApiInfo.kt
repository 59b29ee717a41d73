/*
 * Pairs API and CDN domain entries; generationSimpleApi keeps only their domain strings.
 */
package com.tormevex.base.data

data class ApiInfo(val api: DomainInfo, val cdn: DomainInfo) {
    fun generationSimpleApi(): SimpleApiInfo {
        return SimpleApiInfo(api.domain, cdn.domain)
    }
}
