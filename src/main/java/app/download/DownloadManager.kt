package app.download

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Downloads files one after the other on a background thread. A download is written next to its
 * target path and renamed when it is complete, so a file at the target path is always whole.
 */
class DownloadManager private constructor() {

    private val client = OkHttpClient()
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val main = Handler(Looper.getMainLooper())

    /**
     * Fetches [url] into [path]; [cacheDir] and [fileName] name it in the log of failures, [size]
     * is the expected size in bytes (-1 when unknown), used while the server sends none.
     */
    fun enqueue(url: String?, cacheDir: String, fileName: String, size: Long, path: String, listener: DownloadListener) {
        executor.execute {
            main.post { listener.onStart() }
            try {
                if (url.isNullOrBlank()) throw IOException("no url for $cacheDir ($fileName)")
                val target = File(path)
                target.parentFile?.mkdirs()
                val part = File("$path.part")
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
                    val body = response.body
                    if (body == null) {
                        main.post { listener.onComplete(null) }
                        return@execute
                    }
                    val total = body.contentLength().takeIf { it > 0 } ?: size
                    var done = 0L
                    var lastPercent = -1L
                    body.byteStream().use { input ->
                        part.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                output.write(buffer, 0, read)
                                done += read
                                val percent = if (total > 0) done * 100 / total else -1L
                                if (percent != lastPercent) {
                                    lastPercent = percent
                                    val now = done
                                    main.post { listener.onProgress(now, total) }
                                }
                            }
                        }
                    }
                    if (!part.renameTo(target)) throw IOException("cannot move $part to $target")
                    main.post { listener.onComplete(target) }
                }
            } catch (e: Throwable) {
                File("$path.part").delete()
                main.post { listener.onError(e) }
            }
        }
    }

    companion object {
        private val shared by lazy { DownloadManager() }

        @JvmStatic
        fun getInstance(): DownloadManager = shared
    }
}
