package app.filelist.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.fileinfo.FileInfoLoader
import app.fileinfo.InfoSink
import app.fileinfo.FileInfoHandler
import app.filemanager.task.FileOpDispatcher
import com.garlatia.tvhome.filemanager.model.DeviceInfo
import file.browse.FileItem

/** The files of a file list ([fileList]) and the reading of the details of the focused one. */
class FileListViewModel : BaseViewModel() {

    val fileList = MutableLiveData<List<FileItem>>()

    private val infoHandler by lazy { FileInfoHandler(FileInfoLoader(viewModelScope)) }

    /**
     * Reads the details of [item] on [device] for [sink]. The handler stands for the device in
     * FileOpDispatcher, whose dispatch calls the read off.
     */
    fun fetch(device: DeviceInfo, item: FileItem, sink: InfoSink) {
        FileOpDispatcher.handlers[device.path] = infoHandler
        infoHandler.load(item, sink)
    }
}
