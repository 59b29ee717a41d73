package file.browse

import androidx.annotation.DrawableRes

/**
 * A file or folder as the file lists show it (FileUtils.toFileInfo fills it): its [name] and
 * absolute [path], the day it was last changed as yyyy/MM/dd ([date]) and in milliseconds
 * ([lastModified]), its [type], the drawable of its kind ([icon], 0 for a picture, which shows
 * itself) and its [size] in bytes, -1 for anything that is not a regular file.
 */
class FileItem {
    var name: String = ""
    var path: String = ""
    var date: String = ""
    var lastModified: Long = 0L
    var type: FileType = FileCategories.findByExtension(null)
    @DrawableRes
    var icon: Int = 0
    var size: Long = 0L
}
