/*
 * Prepares the file at path and installs it. The file is first made readable and executable for
 * all users, then a silent install is tried unless mode is 2. If that fails, any mode but 0 runs
 * the callback and opens the install UI through FileOpenUtils, switching to the other uri route
 * when the first returns false.
 */
package app.home

import android.content.Context
import android.os.Build
import app.file.FileOpenUtils
import java.io.File
import app.utils.ToastUtils

class FileSetupTask(
    private val path: String,
    private val mode: Int,
    private val context: Context,
    private val callback: () -> Unit
) {
    suspend fun invokeSuspend() {
        val file = File(path)
        if (file.exists() && file.setReadable(true, false)) {
            file.setExecutable(true, false)
        }

        // Modes work out as follows: 0 tries only the silent install, any other nonzero mode such
        // as 1 tries it and then falls back to the UI, and 2 goes straight to the UI.
        if (mode != 2 && ToastUtils.trySilentInstall(context, path)) return

        if (mode != 0) {
            callback.invoke()
            val file2 = File(path)
            if (file2.exists()) {
                file2.setReadable(true, false)
                file2.setExecutable(true, false)
                // Below API 24 the file-uri route goes first, from API 24 on the content-uri route
                if (Build.VERSION.SDK_INT < 24) {
                    if (!FileOpenUtils.installByFileUri(context, file2)) {
                        FileOpenUtils.installByContentUri(context, file2)
                    }
                } else if (!FileOpenUtils.installByContentUri(context, file2)) {
                    FileOpenUtils.installByFileUri(context, file2)
                }
            }
        }
    }
}
