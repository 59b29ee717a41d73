/*
 * Passes a file item to the handler registered under the device's path; devices with no registered
 * handler are silently ignored.
 */
package app.filemanager.task

import app.fileinfo.FileInfoHandler
import app.fileinfo.InfoSink
import com.garlatia.tvhome.filemanager.model.DeviceInfo
import file.browse.FileItem

object FileOpDispatcher {

    val handlers= mutableMapOf<String,FileInfoHandler>()

    fun dispatch(deviceInfo: DeviceInfo, fileInfo: FileItem, callback:InfoSink){
        handlers[deviceInfo.path]?.handle(fileInfo,callback)
    }

}
