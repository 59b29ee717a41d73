/*
 * Helpers for building the browser's file model: listing non-hidden directory entries, extracting
 * extensions, and turning a File into a FileItem with name, formatted date, category, icon
 * resource and size. toFileInfo classifies the absolute path through FileCategories and then maps
 * the category name to a drawable.
 */
package file.browse

import android.content.Context
import android.widget.Toast
import com.garlatia.tvhome.filemanager.R
import java.io.File
import java.io.FilenameFilter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 *  文件工具类
 */
object FileUtils {

    /**
     * Created on first use and shared by every listing.
     */
    private val hiddenFilter: FilenameFilter by lazy { HiddenFileFilter() }

    fun showToast(context: Context, text: String, duration: Int) {
        Toast.makeText(context, text, duration).show()
    }

    /**
     * 列出文件夹中所有非隐藏文件和文件夹
     **/
    fun listVisibleFiles(directory: File): Array<File>? {
        return directory.listFiles(hiddenFilter)
    }

    /**
     * 获取文件扩展名
     */
    fun getFileExtension(path: String?): String? {
        var ext: String? = null
        if (!path.isNullOrEmpty()) {
            var i = path.lastIndexOf(File.separator)
            // For "/a/b.txt" the name is "b.txt"; a trailing separator keeps the whole path as the
            // name.
            val name = if (i > -1 && i < path.length - 1) {
                path.substring(i + 1)
            } else path

            i = name.lastIndexOf('.')
            // Needs a dot followed by at least one character: "b.txt" gives "txt", while "b." or a
            // name with no dot gives null.
            if (i > -1 && i < name.length - 1)
                ext = name.substring(i + 1)

        }
        return ext
    }

    /**
     * 获取文件信息
     */
    fun toFileInfo(file: File): FileItem {
        val path = file.absolutePath
        var name = ""
        if (path.isNotEmpty()) {
            val it = path.lastIndexOf(File.separator)
            if (it >= 0)
                // The name is everything after the last separator, e.g. "/mnt/usb/a.mp4" gives
                // "a.mp4"; it is empty when the path ends with a separator.
                name = path.substring(it+1, path.length)
        }
        val fileInfo = FileItem()
        fileInfo.name = name
        fileInfo.path = path
        val calendar = Calendar.getInstance()
        val time =file.lastModified()
        val simpleDateFormat: DateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        calendar.timeInMillis = time
        fileInfo.date = simpleDateFormat.format(calendar.time)
        fileInfo.lastModified = file.lastModified()
        fileInfo.type = FileCategories.findByFileName(file.absolutePath)

        val type = fileInfo.type

        // Picture items get no drawable (0), and unknown names fall back to the generic file icon.
        val fileIcon = when (type.name) {
            "music" -> R.drawable.fm_default_music
            "video" -> R.drawable.fm_default_video
            "picture" -> 0
            "FOLDER" -> R.drawable.fm_device_placeholder_icon
            "apk" -> R.drawable.fm_default_apk
            "pdf" -> R.drawable.fm_default_pdf
            "ppt" -> R.drawable.fm_default_ppt
            "txt" -> R.drawable.fm_default_txt
            "docx" -> R.drawable.fm_default_word
            "xlsx" -> R.drawable.fm_default_excel
            "none" -> R.drawable.fm_default_file
            else -> R.drawable.fm_default_file
        }

        fileInfo.icon = fileIcon

        val isDirectory = file.isDirectory
        if (file.isFile) {
            val size = file.length()
            fileInfo.size = size
        }else{
            // Directories and other non-regular files are marked with size -1.
            fileInfo.size = -1
        }
        val parent = file.parent
        val isRead = file.canRead()
        val ext = getFileExtension(path)
        val canWrite = file.canWrite()
        val ishidden = file.isHidden
        if (file.isDirectory) {
            listVisibleFiles(file)
        }

        return fileInfo
    }

}
