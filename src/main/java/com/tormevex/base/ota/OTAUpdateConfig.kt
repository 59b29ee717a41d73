/*
 * Carries one over-the-air update package's metadata as a value that Java serialization can write
 * and read.
 */
package com.tormevex.base.ota

import java.io.Serializable

data class OTAUpdateConfig(
    val name: String?,
    val appPath: String?,
    val icon: String?,
    val packageName: String?,
    val md5: String?,
    val size: Long = 0L,
    val version: String?,
    val versionCode: Long = 0L,
    val type: Int = 1,
    val title: String?,
    val description: String?
) : Serializable {

    companion object {
        /**
         * Pinned so that serialized copies still load.
         */
        private const val serialVersionUID = 1L
    }
}
