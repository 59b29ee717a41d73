/*
 * Builds one value per call of invoke, chosen by kind: a Retrofit instance, repository and API
 * objects, domain tables, common headers, a main-thread Handler, an IO coroutine scope, a
 * system-app check or Base64-decoded text. Instances serve as the initializer of SynchronizedLazy,
 * as InstallManager does with kind 0, so the lazy holder keeps the first result and the factory
 * itself caches nothing.
 */
package app.home

import adapter.ApiCallAdapterFactory
import android.content.pm.ApplicationInfo
import android.os.Handler
import android.os.Looper
import android.util.Base64
import com.google.gson.Gson
import com.garlatia.tvhome.data.GlobalRepository
import com.garlatia.tvhome.data.network.AppNetwork
import com.garlatia.tvhome.widget.quickmenu.HomeQuickMenu
import com.tv.base.data.DomainMan
import com.tv.base.data.HttpHeader
import com.tv.base.ui.BaseApplication
import com.tv.base.ui.BaseDialogFragment
import app.resources.AppContextHolder
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.home.menu.HomeEventListener as BufferLogger
import network.ConnectionPoolFactory
import network.NetworkInterceptor
import network.RequestInterceptor
import network.ResponseInterceptor
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Implementing () -> Any? lets an instance be passed wherever a zero-argument initializer is
 * expected; kind is fixed at construction and is its only state.
 */
class ServiceFactory(val kind: Int) : () -> Any? {

    /**
     * Every branch returns, and a kind with no branch, such as 29 or -1, falls to the else and
     * builds a default dialog fragment. Callers cast the result themselves, so reading kind 3 as a
     * CoroutineScope fails at the caller with ClassCastException.
     */
    override fun invoke(): Any? {
        when (kind) {
            20 -> {
                // Each call makes a new OkHttpClient with its own connection pool from
                // ConnectionPoolFactory and its own Cache object.
                val retrofitBuilder = Retrofit.Builder()
                retrofitBuilder.addCallAdapterFactory(ApiCallAdapterFactory(0))
                val g = OkHttpClient.Builder().apply {
                    // A connection attempt gives up after 5 s, and a read that stalls for 10 s
                    // fails the call.
                    connectTimeout(5000L, TimeUnit.MILLISECONDS)
                    readTimeout(10_000L, TimeUnit.MILLISECONDS)
                    // Application interceptors run in the order added: the dynamic domain
                    // interceptor sees the request first, then RequestInterceptor,
                    // ResponseInterceptor and the logger, and responses pass back through them in
                    // reverse.
                    addInterceptor(DomainMan.dynamicDomainInterceptor)
                    addInterceptor(RequestInterceptor())
                    addInterceptor(ResponseInterceptor())
                    val sb = StringBuffer()
                    addInterceptor(HttpLoggingInterceptor(BufferLogger(1, sb)).apply {
                        level = HttpLoggingInterceptor.Level.NONE
                    })
                    // A network interceptor runs only for requests that reach the network, after
                    // the cache, so responses served from HTTP_CACHE skip it.
                    addNetworkInterceptor(NetworkInterceptor(0))
                    connectionPool(ConnectionPoolFactory.create())
                    // 10485760 bytes is 10 × 1024 × 1024, a 10 MiB limit, stored in HTTP_CACHE
                    // under the app cache directory; OkHttp evicts entries once it is exceeded.
                    cache(
                        Cache(
                            File(BaseApplication.getInstance().getCacheDir(), "HTTP_CACHE"),
                            10485760
                        )
                    )
                }
                val client = g.build()
                retrofitBuilder.client(client)
                retrofitBuilder.baseUrl("")
                val gson = Gson()
                retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson))
                return retrofitBuilder.build()
            }
            // Kinds 21, 22 and 2 delegate to factory methods of other classes and return whatever
            // those build.
            21 -> { return GlobalRepository.create() }
            22 -> { return AppNetwork.createApi() }
            // Kinds 4 to 18 share one shape: a non-blank string is Base64-decoded and its bytes
            // read as UTF-8, while a blank one, including whitespace only, is returned unchanged
            // without decoding.
            4 -> {
                val s2 = ""
                if (!s2.isBlank()) {
                    // Base64.decode throws IllegalArgumentException on malformed input; nothing
                    // here catches it, so it reaches invoke's caller.
                    val bytes = Base64.decode(s2, Base64.NO_WRAP)
                    val charset2 = Charsets.UTF_8
                    return String(bytes, charset2)
                }
                return s2
            }
            5 -> {
                val s6 = ""
                if (!s6.isBlank()) {
                    val bytes = Base64.decode(s6, Base64.NO_WRAP)
                    val charset = Charsets.UTF_8
                    return String(bytes, charset)
                }
                return s6
            }
            6 -> {
                val s10 = ""
                if (!s10.isBlank()) {
                    val bytes = Base64.decode(s10, Base64.NO_WRAP)
                    val charset = Charsets.UTF_8
                    return String(bytes, charset)
                }
                return s10
            }
            7 -> {
                val s14 = ""
                if (!s14.isBlank()) {
                    val bytes = Base64.decode(s14, Base64.NO_WRAP)
                    val charset = Charsets.UTF_8
                    return String(bytes, charset)
                }
                return s14
            }
            8 -> {
                val s18 = ""
                if (!s18.isBlank()) {
                    val bytes = Base64.decode(s18, Base64.NO_WRAP)
                    val charset = Charsets.UTF_8
                    return String(bytes, charset)
                }
                return s18
            }
            9 -> {
                val s22 = ""
                if (!s22.isBlank()) {
                    val bytes = Base64.decode(s22, Base64.NO_WRAP)
                    val charset = Charsets.UTF_8
                    return String(bytes, charset)
                }
                return s22
            }
            10 -> {
                val s26 = ""
                if (!s26.isBlank()) {
                    val bytes = Base64.decode(s26, Base64.NO_WRAP)
                    val charset = Charsets.UTF_8
                    return String(bytes, charset)
                }
                return s26
            }
            11 -> {
                val s30 = ""
                if (!s30.isBlank()) {
                    val bytes = Base64.decode(s30, Base64.NO_WRAP)
                    val charset = Charsets.UTF_8
                    return String(bytes, charset)
                }
                return s30
            }
            12 -> {
                val s34 = ""
                if (!s34.isBlank()) {
                    val bytes = Base64.decode(s34, Base64.NO_WRAP)
                    val charset = Charsets.UTF_8
                    return String(bytes, charset)
                }
                return s34
            }
            13 -> {
                val s38 = ""
                if (!s38.isBlank()) {
                    val bytes = Base64.decode(s38, Base64.NO_WRAP)
                    val charset = Charsets.UTF_8
                    return String(bytes, charset)
                }
                return s38
            }
            14 -> {
                val s42 = ""
                if (!s42.isBlank()) {
                    val bytes = Base64.decode(s42, Base64.NO_WRAP)
                    val charset = Charsets.UTF_8
                    return String(bytes, charset)
                }
                return s42
            }
            15 -> {
                val s46 = ""
                if (!s46.isBlank()) {
                    val bytes = Base64.decode(s46, Base64.NO_WRAP)
                    val charset = Charsets.UTF_8
                    return String(bytes, charset)
                }
                return s46
            }
            16 -> {
                val s50 = ""
                if (!s50.isBlank()) {
                    val bytes = Base64.decode(s50, Base64.NO_WRAP)
                    val charset = Charsets.UTF_8
                    return String(bytes, charset)
                }
                return s50
            }
            17 -> {
                val s54 = ""
                if (!s54.isBlank()) {
                    val bytes = Base64.decode(s54, Base64.NO_WRAP)
                    val charset = Charsets.UTF_8
                    return String(bytes, charset)
                }
                return s54
            }
            18 -> {
                val s58 = ""
                if (!s58.isBlank()) {
                    val bytes = Base64.decode(s58, Base64.NO_WRAP)
                    val charset = Charsets.UTF_8
                    return String(bytes, charset)
                }
                return s58
            }
            // Returns the header map that HttpHeader builds from the application instance.
            19 -> { return HttpHeader.getCommonHeaders(BaseApplication.getInstance()) }
            // Posted work runs on the UI thread whichever thread called invoke.
            3 -> { return Handler(Looper.getMainLooper()) }
            // InstallManager launches its install and uninstall jobs in this scope. The IO
            // dispatcher keeps file and package work off the main thread, and the name shows in
            // coroutine debug output.
            0 -> { return CoroutineScope(Dispatchers.IO + CoroutineName("InstallManager")) }
            // Bit 1 of flags is ApplicationInfo.FLAG_SYSTEM, so flags 0x81 gives true, and flags
            // 0x80 alone is true through the second test. A null applicationInfo gives false, and
            // any exception from the package lookup also returns false instead of propagating.
            1 -> {
                try {
                    // System app or updated system app
                    return (
                        (
                            AppContextHolder.getContext()
                                .getPackageManager()
                                .getPackageInfo(AppContextHolder.getContext().getPackageName(), 0)
                        )
                    ).applicationInfo?.let { ((it.flags and 1) == 1 || (it.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) } ?: false
                } catch (e: Exception) {
                    return false
                }
            }
            2 -> { return HomeQuickMenu.createDefault() }
            // Kinds 23 to 28 each return one DomainMan table; branch order doesn't matter because
            // each kind matches only its own branch.
            23 -> { return DomainMan.initDomainList() }
            24 -> { return DomainMan.initBackupDomainList() }
            26 -> { return DomainMan.initDomainMap() }
            27 -> { return DomainMan.initDomainPrefs() }
            25 -> { return DomainMan.initDnsList() }
            28 -> { return DomainMan.initDomainCache() }
            else -> return BaseDialogFragment.createDefault()
        }
    }
}
