package network

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/** Hands each response on; an unsuccessful one is logged with its code and address. */
class ResponseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (!response.isSuccessful) {
            Log.w("Network-Service", "${response.code} ${response.request.url}")
        }
        return response
    }
}
