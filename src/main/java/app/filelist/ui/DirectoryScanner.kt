/*
 * Lists the visible entries of one directory as FileItems, posts them to the view model's fileList
 * and returns whether any were found. With the classifier named "none", every entry is kept.
 * Otherwise only regular files whose absolute path the classifier matches are kept.
 */
package app.filelist.ui

import com.garlatia.tvhome.filemanager.model.DeviceInfo
import file.browse.FileType
import file.browse.FileUtils
import file.browse.FileItem
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class DirectoryScanner(
    val classifier: FileType,
    val deviceInfo: DeviceInfo,
    val directoryPath: String,
    val viewModel: FileListViewModel,
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val file = File(directoryPath)
        val list = mutableListOf<FileItem>()

        if (classifier.name == "none") {
            deviceInfo.path
            val touchedList = FileUtils.listVisibleFiles(file)
            // 不过滤, 目录下的全部文件
            if (touchedList != null && touchedList.isNotEmpty()) list.addAll(touchedList.filterNotNull().map {
                FileUtils.toFileInfo(it)
            })
        } else {
            file.isDirectory
            val touchedList = FileUtils.listVisibleFiles(file)
            // 只保留符合分类的文件
            touchedList?.takeIf { it.isNotEmpty() }?.let { files ->
                files.forEach { file ->
                    if (file != null && file.isFile && classifier.matches(file.absolutePath)) {
                        list.add(FileUtils.toFileInfo(file))
                    }
                }
            }
        }
        // An empty list is posted too, so observers are cleared. postValue allows the call from a
        // background coroutine.
        viewModel.fileList.postValue(list)
        return list.isNotEmpty()
    }
}
