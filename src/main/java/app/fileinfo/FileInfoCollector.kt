/*
 * Hands a holder's resolution to its sink on the main thread; with no sink there is no call.
 */
package app.fileinfo

import file.browse.FileItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FileItemHolder.collectFileInfo(file: FileItem) {
    val sink = sink ?: return
    withContext(Dispatchers.Main) {
        sink.savePicture(file, this@collectFileInfo)
    }
}
