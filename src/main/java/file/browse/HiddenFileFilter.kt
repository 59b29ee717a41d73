/*
 * Accepts only names that do not start with a dot, hiding Unix-style hidden entries.
 */
package file.browse

import java.io.File
import java.io.FilenameFilter

/**
 * 隐藏文件过滤器
 */
class HiddenFileFilter : FilenameFilter {
    override fun accept(dir: File?, filename: String?): Boolean {
        return !filename!!.startsWith(".")
    }
}
