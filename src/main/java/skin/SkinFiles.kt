package skin

import com.garlatia.tvhome.MainApplication
import java.io.File
import wallpaper.DeviceItem

/** The folder that keeps the pictures pushed to the skin page. */
object SkinFiles {
    @JvmStatic
    fun getDirectory(): File {
        val app = MainApplication.instance
        return File(app.getExternalFilesDir(null) ?: app.filesDir, "skin").apply { mkdirs() }
    }

    /** The pictures in the folder, newest first. */
    @JvmStatic
    fun list(): List<DeviceItem> =
        getDirectory().listFiles { file -> file.isFile }.orEmpty()
            .sortedByDescending { it.lastModified() }
            .map { DeviceItem(it) }
}
