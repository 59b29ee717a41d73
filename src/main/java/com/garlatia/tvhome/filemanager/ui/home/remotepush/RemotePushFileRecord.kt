package com.garlatia.tvhome.filemanager.ui.home.remotepush

import file.browse.FileCategories
import java.io.File

/**
 * A file that reached the TV by remote push: where it was stored ([path]), when it was received
 * ([rcvTime], in milliseconds), its size in bytes (-1 when unknown) and whether it was still on
 * disk when the record was read ([exist]). Its [name] and its kind ([type], a key of
 * FileCategories) follow from the path.
 */
data class RemotePushFileRecord(
    val path: String,
    val rcvTime: Long,
    val size: Long,
    val exist: Boolean
) {
    val name: String
        get() = File(path).name

    val type: String
        get() = FileCategories.findByFileName(path).name
}
