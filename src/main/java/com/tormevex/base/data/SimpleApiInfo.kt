/*
 * Holds a pair of strings, api and cdn, as a value object.
 */
package com.tormevex.base.data

data class SimpleApiInfo(val api: String, val cdn: String)
