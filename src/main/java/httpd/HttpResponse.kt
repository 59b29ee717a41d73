package httpd

import fi.iki.elonen.NanoHTTPD
import java.io.ByteArrayInputStream

/** A reply of the push server whose whole body is the text [body], sent as [mimeType] in UTF-8. */
class HttpResponse private constructor(status: NanoHTTPD.Response.IStatus, mimeType: String, bytes: ByteArray) :
    NanoHTTPD.Response(status, "$mimeType; charset=UTF-8", ByteArrayInputStream(bytes), bytes.size.toLong()) {

    constructor(status: NanoHTTPD.Response.IStatus, mimeType: String, body: String) :
        this(status, mimeType, body.toByteArray(Charsets.UTF_8))
}
