package com.garlatia.tvhome.data.model

/**
 * A group of apps that the user made in the app manager, kept as JSON. Each child is one app; a
 * child marked [AppGroupChild.toBeDelete] is on its way out of the group.
 */
data class AppGroup(
    val id: Long = System.currentTimeMillis(),
    var name: String,
    val children: MutableList<AppGroupChild> = mutableListOf(),
) {
    /** Its [id] orders the members by the time they were added. */
    data class AppGroupChild(
        val id: Long = System.currentTimeMillis(),
        val toBeDelete: Boolean = false,
        val packageName: String,
    )
}
