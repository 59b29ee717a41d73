package com.garlatia.tvhome.filemanager.ui.home.remotepush

import java.io.File

/**
 * Names a pushed file in the upload folder without overwriting an earlier one: "a.jpg" stays
 * "a.jpg" when free, else becomes "a(1).jpg", "a(2).jpg" and so on.
 */
class UploadHandler : (File, String) -> File {
    override fun invoke(folder: File, fileName: String): File {
        var target = File(folder, fileName)
        val base = target.nameWithoutExtension
        val ext = if (target.extension.isEmpty()) "" else ".${target.extension}"
        var n = 1
        while (target.exists()) {
            target = File(folder, "$base($n)$ext")
            n++
        }
        return target
    }
}
