package web

import com.garlatia.tvhome.MainApplication
import file.server.RequestContext
import httpd.HttpResponse
import org.json.JSONException

/**
 * What a push server asks of its pages: the upload page itself, and a look at each upload before
 * its files are stored (a reply ends the request there; null lets the upload go on).
 */
abstract class PageHandler {
    abstract fun buildPage(): HttpResponse?

    @Throws(JSONException::class)
    abstract fun handleUpload(request: RequestContext): HttpResponse?

    companion object {
        /** The text of the asset at [path]. */
        @JvmStatic
        fun readAsset(path: String): String =
            MainApplication.context.assets.open(path).bufferedReader(Charsets.UTF_8).use { it.readText() }
    }
}
