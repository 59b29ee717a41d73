/*
 * Holds the description of one notice, plus the mutable hideByUser flag that is set when a user
 * dismisses the notice with Back. equals and hashCode are overridden to compare every field except
 * hideByUser. As a result, a dismissed notice still equals a fresh copy of itself and lands in the
 * same hash bucket.
 */
package com.garlatia.tvhome.notice

/**
 * ScrollTextNoticeView puts only position 1 at the top, so the default of 2 means bottom. speed
 * and showTimes are copied into that view's speed and times.
 */
data class NoticeInfo(
    val type: Int = -1,
    val content: String?,
    val effectWay: Int = -1,
    val startTime: Long = -1,
    val endTime: Long = -1,
    val extent: Int,
    val position: Int = 2,
    val speed: Int = 3,
    val showTimes: Int,
    var hideByUser: Boolean = false,
) {

    override fun equals(other: Any?): Boolean {
        // Any other type, including null, gives false.
        if (other is NoticeInfo) {
            if (type != other.type) {
                return false
            }
            if (content != other.content) {
                return false
            }
            if (effectWay != other.effectWay) {
                return false
            }
            if (startTime != other.startTime) {
                return false
            }
            if (endTime != other.endTime) {
                return false
            }
            if (extent != other.extent) {
                return false
            }
            if (position != other.position) {
                return false
            }
            if (speed != other.speed) {
                return false
            }
            if (showTimes != other.showTimes) {
                return false
            }
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        var result = type
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + effectWay
        // The Long fields go through hashCode() to fold them into an Int, while the Int fields are
        // added directly. The arithmetic can overflow and wrap around, which is harmless for a
        // hash.
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + extent
        result = 31 * result + position
        result = 31 * result + speed
        result = 31 * result + showTimes
        return result
    }
}
