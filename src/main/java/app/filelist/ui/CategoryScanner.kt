package app.filelist.ui

import com.garlatia.tvhome.filemanager.model.DeviceInfo
import file.browse.FileItem
import file.browse.FileScanner
import file.browse.FileType
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * Lists the files of one kind ([category]) under [directoryPath], down to five levels, newest
 * first, into the view model. Returns whether any was found.
 */
internal class CategoryScanner(
    val category: FileType,
    val deviceInfo: DeviceInfo,
    val directoryPath: String,
    val viewModel: FileListViewModel,
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val files: List<FileItem> = FileScanner.scan(deviceInfo, File(directoryPath), category)
            .sortedByDescending { it.lastModified }
        viewModel.fileList.postValue(files)
        return files.isNotEmpty()
    }
}
