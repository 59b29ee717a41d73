/*
 * Gathers the items of every category in FileCategories.all under one path and sorts them by
 * lastModified ascending. The list is then reversed so the newest come first, e.g. times 1, 3, 2
 * post as 3, 2, 1. The result goes to the view model, and the method returns whether anything was
 * found.
 */
package app.filelist.ui

import com.garlatia.tvhome.filemanager.model.DeviceInfo
import file.browse.FileCategories
import file.browse.FileScanner
import file.browse.FileItem
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class FileListLoader(
    val viewModel: FileListViewModel,
    val deviceInfo: DeviceInfo,
    val path: String,
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val files = mutableListOf<FileItem>()
        for (category in FileCategories.all) {
            val deviceInfo = deviceInfo
            val file = File(path)
            val data = FileScanner.scan(deviceInfo, file, category)
            files.addAll(data)
        }
        files.sortWith(SortComparator(0))
        viewModel.fileList.postValue(if (files.size <= 1) files.toList() else files.toMutableList()
            .let { list ->
                list.reverse() // 反转列表
                list
            }
        )
        return files.isNotEmpty()
    }
}
