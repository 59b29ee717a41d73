/*
 * Runs an HTTP server on the given port and routes each request in serve by method and then by
 * path. OPTIONS gets an empty OK, any POST goes to receive, the root path goes to page, and any
 * other path goes to send, which looks the name up directly inside rootDir. receive copies each
 * uploaded temp file into rootDir, reports progress and results to listener, and answers with JSON
 * items from resultItem. debug, corsEnabled, uploadEnabled, multiple and rootDir are read on each
 * request, so changing them affects the requests that follow.
 */
package file.server

import android.content.Context
import android.util.Log
import fi.iki.elonen.NanoHTTPD
import httpd.HttpResponse
import httpd.HttpSession
import java.io.File
import java.io.FileInputStream
import org.json.JSONArray
import org.json.JSONObject
import web.PageHandler

/**
 * The push server on the local network: "/" serves the push page ([requestCallback], else the
 * media page), a POST stores the uploaded files in [rootDir] (named by [uploadHandler]) and a GET
 * of a stored file's name sends it back. [listener] hears every transfer; [multiple] clients get a
 * JSON array with one item a file, others the first item.
 */
class LockOwner(port: Int, private val context: Context) : NanoHTTPD(port) {
    var debug = false
    var corsEnabled = false
    var uploadEnabled = true
    @JvmField
    var multiple = true
    var rootDir: File? = null
    var requestCallback: PageHandler? = null
    var uploadHandler: ((File, String) -> File)? = null
    @JvmField
    var listener: DownloadListener? = null

    /** The listener under the name the loaders use when they detach it. */
    var handler: DownloadListener?
        get() = listener
        set(value) {
            listener = value
        }

    /**
     * Reports NanoHTTPD's own running state.
     */
    fun isRunning(): Boolean = isAlive

    fun shutdown() = stop()

    override fun serve(session: IHTTPSession): Response {
        if (debug) {
            Log.d("LockOwner", "${session.method} ${session.uri}")
        }
        val response = when {
            // Method is checked before path, so a preflight OPTIONS on any path gets an empty OK,
            // and a POST to any path, even "/", is treated as an upload.
            session.method == Method.OPTIONS -> newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, "")
            session.method == Method.POST -> receive(HttpSession(session))
            session.uri == "/" || session.uri.isEmpty() -> page()
            else -> send(session.uri.trimStart('/'))
        }
        // Added after routing, so when corsEnabled is set every response carries these headers,
        // including 403, 404 and 500.
        if (corsEnabled) {
            response.addHeader("Access-Control-Allow-Origin", "*")
            response.addHeader("Access-Control-Allow-Headers", "*")
        }
        return response
    }

    private fun page(): Response = try {
        // A null page from requestCallback, or no callback at all, falls back to the bundled media
        // page asset. An exception from either becomes a 500 carrying the exception text.
        requestCallback?.buildPage()
            ?: HttpResponse(Response.Status.OK, "text/html", PageHandler.readAsset(MEDIA_PAGE))
    } catch (e: Exception) {
        Log.e("LockOwner", "page", e)
        newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString())
    }

    private fun send(name: String): Response {
        val dir = rootDir
        val file = if (dir == null) null else File(dir, name)
        // The name must resolve to a regular file directly inside rootDir. Comparing canonical
        // parent paths turns away names such as ../x or sub/x, and with no rootDir every name gets
        // 404.
        if (file == null || !file.isFile || file.parentFile?.canonicalPath != dir?.canonicalPath) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found")
        }
        return FileDownloadResponse(this, file, FileInputStream(file))
    }

    private fun receive(session: HttpSession): Response {
        val dir = rootDir
        // Answers 403 before reading the body when uploads are turned off or no rootDir is set.
        if (!uploadEnabled || dir == null) {
            return newFixedLengthResponse(Response.Status.FORBIDDEN, MIME_PLAINTEXT, "upload disabled")
        }
        try {
            // A non-null response from the callback ends the request there: the body is not parsed
            // here and listener is not notified.
            requestCallback?.handleUpload(RequestContext(session))?.let { return it }
            listener?.onStart()
            val files = HashMap<String, String>()
            // parseBody fills files with form field name to temp file path; getParams then maps
            // those same field names to the client's file names.
            session.parseBody(files)
            val names = session.getParams()
            val results = ArrayList<JSONObject>()
            dir.mkdirs()
            // a body that is no multipart form holds no file
            val uploads = files.entries.filter { File(it.value).isFile }
            uploads.forEachIndexed { index, (field, tempPath) ->
                val name = File(names[field] ?: File(tempPath).name).name
                // uploadHandler, when set, picks the target file; otherwise the file goes under
                // its name in rootDir, replacing any file already there.
                val target = uploadHandler?.invoke(dir, name) ?: File(dir, name)
                val ok = try {
                    File(tempPath).copyTo(target, overwrite = true)
                    true
                } catch (e: Exception) {
                    Log.e("LockOwner", "store $name", e)
                    false
                }
                // Progress counts files, not bytes: with 4 uploads it reports 25, 50, 75 and 100.
                // uploads is non-empty inside this loop, so the division is defined.
                listener?.onProgress((index + 1) * 100 / uploads.size)
                // A failed copy is still reported, with ok false, and the loop goes on to the next
                // file.
                listener?.onDownloadFinished(target, ok)
                results.add(resultItem(if (ok) 1 else 0, name, if (ok) "ok" else "fail"))
            }
            // With multiple off, only the first file's result is sent, or an empty JSON object
            // when no file arrived.
            val body = if (multiple) JSONArray(results).toString() else (results.firstOrNull() ?: JSONObject()).toString()
            return jsonResponse(Response.Status.OK, body)
        } catch (e: Exception) {
            Log.e("LockOwner", "upload", e)
            // A failure outside a single copy, such as in parseBody, ends the whole request with a
            // 500 whose one item has status 0.
            listener?.onError(e)
            return jsonResponse(Response.Status.INTERNAL_ERROR, resultItem(0, "", e.toString()).toString())
        }
    }

    companion object {
        private const val MEDIA_PAGE = "remotepush/media_push_multi.html"

        /** One file's outcome: [status] 1 stored, 0 refused; [name] the client's file name. */
        @JvmStatic
        fun resultItem(status: Int, name: String?, message: String): JSONObject =
            JSONObject().put("status", status).put("name", name ?: "").put("message", message)

        @JvmStatic
        fun jsonResponse(status: Response.IStatus, body: String): HttpResponse =
            HttpResponse(status, "application/json", body)
    }
}
