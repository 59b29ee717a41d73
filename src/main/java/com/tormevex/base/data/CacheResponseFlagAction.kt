package com.tormevex.base.data

/**
 * Singleton, so every caller shares one no-op instance as the default.
 */
@Suppress("LocalVariableName")
object CacheResponseFlagAction : (Boolean) -> Unit {

    // Default callback: does nothing.
    override fun invoke(flag: Boolean) {
    }
}
