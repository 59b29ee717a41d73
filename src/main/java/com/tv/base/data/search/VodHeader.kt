/*
 * Pairs a nullable name with a nullable type string for one header.
 */
package com.tv.base.data.search

data class VodHeader(
    val name: String?,
    val type: String?
)
