package network

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/** The network-level interceptor: each request that reaches the network is logged with its time. */
class NetworkInterceptor(val kind: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val start = System.currentTimeMillis()
        val response = chain.proceed(chain.request())
        Log.i("Network-Service", "${response.request.method} ${response.request.url} ${response.code} ${System.currentTimeMillis() - start} ms")
        return response
    }
}
