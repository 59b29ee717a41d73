/*
 * Describes one downloadable file: its checksum, size, type, URL, name and version numbers.
 */
package com.tormevex.base.model

data class Data(
    val fileMd5: String?,
    val fileSize: Long,
    val fileType: String?,
    val fileUrl: String?,
    val name: String?,
    val miniVersion: Int,
    val versionCode: Int,
    val versionName: String
)
