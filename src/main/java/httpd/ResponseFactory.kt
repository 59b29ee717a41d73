/*
 * Builds a UTF-8 text HttpResponse from status, mime type and body.
 */
package httpd

import fi.iki.elonen.NanoHTTPD

object ResponseFactory {
    @JvmStatic
    fun create(status: NanoHTTPD.Response.IStatus, mimeType: String, body: String): HttpResponse =
        HttpResponse(status, mimeType, body)
}
