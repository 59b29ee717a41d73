package app.download

import com.google.gson.Gson
import com.tv.base.data.DomainMan
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The backend's Retrofit: OkHttp (connect 5 s, read 10 s) whose requests DomainMan sends to the
 * server address that is set, and Gson.
 */
object DownloadSession {
    val retrofit: Retrofit by lazy {
        val client = OkHttpClient.Builder()
            .connectTimeout(5000L, TimeUnit.MILLISECONDS)
            .readTimeout(10_000L, TimeUnit.MILLISECONDS)
            .addInterceptor(DomainMan.dynamicDomainInterceptor)
            .build()
        Retrofit.Builder()
            .client(client)
            .baseUrl(DomainMan.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
    }
}
