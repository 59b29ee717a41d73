package com.garlatia.tvhome.data.model

/** The stored app group as older versions wrote it, where any field may be missing. */
data class AppGroupOld(
    val id: Long = 0L,
    val name: String? = null,
    val children: List<Child>? = null,
) {
    data class Child(val id: Long = 0L, val toBeDelete: Boolean = false, val packageName: String? = null)
}
