/*
 * Lists files for a device view. The "none" category returns only the directory's direct visible
 * children, including subfolders. Any other category walks the tree recursively and keeps only
 * regular files that category matches. FileUtils helpers skip dot-prefixed names and build the
 * FileItem records.
 */
package file.browse

import com.garlatia.tvhome.filemanager.model.DeviceInfo
import java.io.File

/**
 * 文件扫描
 * */
object FileScanner {

    /**
     * 扫描指定目录下指定类型文件（最大深度5）
     */
    fun scan(device: DeviceInfo, dir: File, category: FileType): ArrayList<FileItem> {
        val result = ArrayList<FileItem>()
        // With no category the listing stays flat, so folders appear as items themselves.
        if (category.name == "none") {
            FileUtils.listVisibleFiles(dir)?.also { files ->
                if (files.isNotEmpty()) {
                    for (file in files) {
                        if (file != null) {
                            result.add(FileUtils.toFileInfo(file))
                        }
                    }
                }
            }
        } else collectFiles(dir, category, result)

        return result
    }

    private fun collectFiles(
        dir: File,
        category: FileType,
        result: ArrayList<FileItem>,
        deep: Int = 1
    ) {
        // The top call runs at depth 1, so directories up to five levels below the start are read
        // and deeper ones are skipped.
        if (deep > 5) return
        FileUtils.listVisibleFiles(dir)?.also { files ->
            if (files.isNotEmpty()) {
                for (file in files) {
                    if (file != null) {
                        if (file.isDirectory) //递归
                            collectFiles(file, category, result, deep + 1)
                        else if (file.isFile && category.matches(file.absolutePath))
                            result.add(FileUtils.toFileInfo(file))
                    }
                }
            }
        }
    }

}
