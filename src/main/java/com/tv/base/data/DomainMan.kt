package com.tv.base.data

import android.content.Context
import android.content.SharedPreferences
import com.tv.base.ui.BaseApplication
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor

/**
 * Where the backend is. Its address is a setting (key [KEY_SERVER_URL] of the "domain"
 * preferences, e.g. "http://127.0.0.1:8080/"); every request goes to the address set at the time.
 */
object DomainMan {
    const val KEY_SERVER_URL = "server_url"

    /** Retrofit's requests are written against this; [dynamicDomainInterceptor] re-addresses each. */
    const val BASE_URL = "http://localhost/"

    private val prefs by lazy { initDomainPrefs() }

    fun initDomainPrefs(): SharedPreferences = BaseApplication.getInstance().getSharedPreferences("domain", Context.MODE_PRIVATE)

    /** The addresses to try in turn: here only the one that is set, if any. */
    fun initDomainList(): MutableList<String> = mutableListOf(curDomainFlow.value).filterTo(mutableListOf()) { it.isNotBlank() }

    /** Backup addresses, domain-to-address map, DNS servers and resolved-address cache start empty; the set address needs none. */
    fun initBackupDomainList(): MutableList<String> = mutableListOf()
    fun initDomainMap(): MutableMap<String, String> = mutableMapOf()
    fun initDnsList(): MutableList<String> = mutableListOf()
    fun initDomainCache(): MutableMap<String, String> = mutableMapOf()

    private val curDomainFlow by lazy { MutableStateFlow(prefs.getString(KEY_SERVER_URL, "").orEmpty()) }

    fun getCurDomainFlow(): StateFlow<String> = curDomainFlow

    /** Stores the server address and sends the requests that follow to it. */
    fun setServerUrl(url: String) {
        prefs.edit().putString(KEY_SERVER_URL, url).apply()
        curDomainFlow.value = url
    }

    /** Sends the request to the server that is set, its path and query kept; with none set it fails. */
    val dynamicDomainInterceptor = Interceptor { chain ->
        val request = chain.request()
        val server = curDomainFlow.value.toHttpUrlOrNull() ?: throw IOException("No server address is set")
        val url = server.newBuilder()
            .addEncodedPathSegments(request.url.encodedPath.removePrefix("/"))
            .encodedQuery(request.url.encodedQuery)
            .build()
        chain.proceed(request.newBuilder().url(url).build())
    }
}
