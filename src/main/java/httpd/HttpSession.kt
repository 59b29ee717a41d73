package httpd

import fi.iki.elonen.NanoHTTPD

/**
 * One request as the push pages see it: its [headers], its body parsed into temporary files
 * ([parseBody]) and its form fields ([getParams], read after the body is parsed).
 */
class HttpSession(private val session: NanoHTTPD.IHTTPSession) {
    @JvmField
    val headers: Map<String, String> = session.headers

    val method: NanoHTTPD.Method? get() = session.method

    val uri: String get() = session.uri

    /** Reads the body; each uploaded file lands in a temporary file whose path [files] gets under its field name. */
    fun parseBody(files: MutableMap<String, String>) = session.parseBody(files)

    /** The first value of each form field: for a file field, the name the client gave the file. */
    @Suppress("DEPRECATION")
    fun getParams(): Map<String, String> = session.parms
}
