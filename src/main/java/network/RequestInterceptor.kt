/*
 * Copies each outgoing request, sets the device's common headers on it, and passes the copy down
 * the OkHttp chain.
 */
package network

import com.tv.base.data.HttpHeader
import com.tv.base.ui.BaseApplication
import okhttp3.Interceptor
import okhttp3.Response

/** Sends the device's common headers (HttpHeader.getCommonHeaders) with every request. */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        for ((name, value) in HttpHeader.getCommonHeaders(BaseApplication.getInstance())) {
            // header() replaces any value the request already had under this name, so the common
            // value wins over one set earlier.
            builder.header(name, value)
        }
        return chain.proceed(builder.build())
    }
}
