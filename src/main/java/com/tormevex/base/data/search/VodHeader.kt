package com.tormevex.base.data.search

/**
 * Names one result tab by a nullable name and a string type.
 */
data class VodHeader(val name: String?, val type: String?)
