package app.filelist.ui

import com.garlatia.tvhome.filemanager.model.DeviceInfo
import file.browse.FileClassifier
import file.browse.FileScanner
import filemodel.FileItem
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class DirectoryScanner(
    val classifier: FileClassifier,
    val deviceInfo: DeviceInfo,
    val directoryPath: String,
    val viewModel: FileListViewModel,
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val file = File(directoryPath)
        val list = mutableListOf<FileItem>()

        // Type "none" keeps every entry, directories included, and drops only null entries.
        if (classifier.type() == "none") {
            deviceInfo.path
            val touchedList = FileScanner.listFiles(file)
            // 不过滤, 目录下的全部文件
            if (touchedList != null && touchedList.isNotEmpty()) list.addAll(touchedList.filterNotNull().map {
                FileScanner.toFileItem(it)
            })
        } else {
            file.isDirectory
            val touchedList = FileScanner.listFiles(file)
            // 只保留符合分类的文件
            touchedList?.takeIf { it.isNotEmpty() }?.let { files ->
                files.forEach { file ->
                    if (file != null && file.isFile && classifier.accept(file.absolutePath)) {
                        list.add(FileScanner.toFileItem(file))
                    }
                }
            }
        }
        // The list is handed over even when empty. The return value reports whether anything was
        // kept.
        viewModel.fileList.g(list)
        return list.isNotEmpty()
    }
}
