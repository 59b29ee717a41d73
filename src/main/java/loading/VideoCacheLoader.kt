package loading

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Fetches a video into its cache file once: a file already cached is handed over at once, else it
 * is downloaded (to a ".tmp" beside it, then renamed) off the main thread. The callback runs on the
 * main thread with the file, or null when the download failed.
 */
class VideoCacheLoader private constructor() {
    private val main = Handler(Looper.getMainLooper())

    /** [size] is the expected length in bytes, -1 when unknown; [key] and [name] name the item in the log. */
    fun load(url: String?, key: String, name: String, size: Long, file: File, callback: (File?) -> Unit) {
        if (file.isFile && file.length() > 0 && (size < 0 || file.length() == size)) {
            main.post { callback(file) }
            return
        }
        Thread {
            val result = try {
                url?.let { download(it, file, size) }
            } catch (e: Exception) {
                Log.w("VideoCacheLoader", "load $key ($name)", e)
                null
            }
            main.post { callback(result) }
        }.start()
    }

    private fun download(url: String, file: File, size: Long): File? {
        file.parentFile?.mkdirs()
        val tmp = File(file.path + ".tmp")
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 5000
        connection.readTimeout = 10000
        try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) return null
            connection.inputStream.use { input -> tmp.outputStream().use { input.copyTo(it) } }
        } finally {
            connection.disconnect()
        }
        if (tmp.length() == 0L || (size >= 0 && tmp.length() != size) || !tmp.renameTo(file)) {
            tmp.delete()
            return null
        }
        return file
    }

    companion object {
        private val loader by lazy { VideoCacheLoader() }

        @JvmStatic
        fun getInstance(): VideoCacheLoader = loader
    }
}
