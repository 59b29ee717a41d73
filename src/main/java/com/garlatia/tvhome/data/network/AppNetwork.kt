/*
 * Wraps a lazily created Retrofit service in suspend functions that screens call to load launcher
 * data. Most calls go through NetworkCache.getResponseOrThrowable. The block-app, home,
 * screensaver and settings-menu calls go through fetchWithCache instead, which saves each
 * successful response as a JSON file whose name is derived from the md5 of a tag, and reads that
 * file back when a request fails. getPluginConfig turns any error into null, while the agreement
 * and restart calls await directly, so their errors reach the caller.
 */
package com.garlatia.tvhome.data.network

import app.cache.CacheConfigHolder
import app.download.DownloadSession
import app.util.StringUtils
import android.util.Log
import com.google.gson.Gson
import com.garlatia.tvhome.data.model.AppCommandResponse
import com.garlatia.tvhome.data.model.BlockAppResponse
import com.garlatia.tvhome.data.model.DeviceInfoResponse
import com.garlatia.tvhome.data.model.IpInfoResponse
import com.garlatia.tvhome.data.model.KeyInfoResponse
import com.garlatia.tvhome.data.model.RestartResponse
import com.garlatia.tvhome.data.model.SetItemResponse
import com.garlatia.tvhome.data.model.ThemeResponse
import com.garlatia.tvhome.data.model.TimeResponse
import com.garlatia.tvhome.data.model.UpdateBody
import com.garlatia.tvhome.data.model.UpdateResponse
import com.garlatia.tvhome.data.model.UploadAppInfo
import com.garlatia.tvhome.data.model.WeatherInfoResponse
import com.garlatia.tvhome.data.network.api.AppService
import com.garlatia.tvhome.notice.NoticeResponse
import com.garlatia.tvhome.screensaver.model.ScreensaverResponse
import com.garlatia.tvhome.search.model.HotSearchResponse
import com.garlatia.tvhome.search.model.SearchBody
import com.garlatia.tvhome.set.fragment.about.AboutRes
import com.garlatia.tvhome.set.fragment.skin.WallpaperResponse
import com.garlatia.tvhome.ui.home.HomeResponse
import com.garlatia.tvhome.ui.home.HomeSubResponse
import com.garlatia.tvhome.update.model.LauncherUpdateResponse
import com.garlatia.tvhome.weather.model.WeatherForecastResponse
import com.tormevex.base.data.BaseResponse
import com.tv.base.data.NetworkCache
import com.tv.base.data.search.SearchResponse
import com.tv.base.model.PatchResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.await
import java.io.File

object AppNetwork {

    /**
     * Kotlin's default lazy is synchronized, so the service is created once, on the first read of
     * appService, even if several coroutines reach it together.
     */
    private val appServiceLazy: Lazy<AppService> = lazy { createApi() }

    /**
     * Each direct call builds a fresh service instance; the rest of the object uses only the
     * shared instance behind appServiceLazy.
     */
    fun createApi(): AppService = DownloadSession.retrofit.create(AppService::class.java)

    internal val appService: AppService
        get() = appServiceLazy.value

    /**
     * Catches every Throwable, coroutine cancellation included, logs it and returns null, so
     * callers see failure only as a null result.
     */
    private suspend fun <T> getResponse(block: suspend () -> T): T? = try {
        block()
    } catch (e: Throwable) {
        Log.w("ContextExt", e.message ?: "", e)
        null
    }

    suspend fun checkUpdate(): LauncherUpdateResponse = NetworkCache.getResponseOrThrowable { appService.checkUpdate().await() }

    suspend fun fetchAboutInfo(): AboutRes = NetworkCache.getResponseOrThrowable { appService.getAboutInfo().await() }

    suspend fun fetchAppCommand(): AppCommandResponse = NetworkCache.getResponseOrThrowable { appService.getAppCommand().await() }

    suspend fun fetchAppUpgradeInfo(list: List<UpdateBody>): UpdateResponse = NetworkCache.getResponseOrThrowable { appService.getAppUpgradeInfo(list).await() }

    suspend fun fetchBlockAppInfo(): BlockAppResponse = fetchWithCache(TAG_BLOCK_APP, BlockAppResponse::class.java) { appService.getBlockAppInfo().await() }

    suspend fun fetchDeviceInfo(): DeviceInfoResponse = NetworkCache.getResponseOrThrowable { appService.getDeviceInfo().await() }

    /**
     * The index is part of the cache key, so each home page has its own cache file; for example,
     * index 2 gives the key "homeFirst_2".
     */
    suspend fun fetchHomeFirstInfo(index: Int): HomeResponse = fetchWithCache(TAG_HOME_FIRST + "_" + index, HomeResponse::class.java) { appService.getHomeInfo(index).await() }

    suspend fun fetchHomeSubInfo(): HomeSubResponse = fetchWithCache(TAG_HOME_SUB, HomeSubResponse::class.java) { appService.getHomeSubInfo().await() }

    suspend fun fetchHotSearch(): HotSearchResponse = NetworkCache.getResponseOrThrowable { appService.getHotSearch().await() }

    suspend fun fetchIpInfo(): IpInfoResponse = NetworkCache.getResponseOrThrowable { appService.getIpInfo().await() }

    suspend fun fetchKeyInfo(): KeyInfoResponse = NetworkCache.getResponseOrThrowable { appService.getKeyInfo().await() }

    suspend fun fetchScreensaver(): ScreensaverResponse = fetchWithCache(TAG_SCREENSAVER, ScreensaverResponse::class.java){ appService.getScreensaverInfo().await() }

    suspend fun fetchSearchResult(body: SearchBody): SearchResponse = NetworkCache.getResponseOrThrowable { appService.getSearchResult(body).await() }

    suspend fun fetchSetMenuInfo(): SetItemResponse = fetchWithCache(TAG_SET_MENU, SetItemResponse::class.java) { appService.getSetMenuInfo().await() }

    suspend fun fetchTimeInfo(): TimeResponse = NetworkCache.getResponseOrThrowable { appService.getTimeInfo().await() }

    suspend fun fetchWallpaper(): WallpaperResponse = NetworkCache.getResponseOrThrowable { appService.getWallpaper().await() }

    /**
     * With no argument, the empty city string is sent to the service as it is.
     */
    suspend fun fetchWeather(city: String = ""): WeatherForecastResponse = NetworkCache.getResponseOrThrowable { appService.getWeather(city).await() }

    suspend fun fetchWeatherInfo(ip: String): WeatherInfoResponse = NetworkCache.getResponseOrThrowable { appService.getWeatherInfo(ip).await() }

    suspend fun getNoticeInfo(): NoticeResponse = NetworkCache.getResponseOrThrowable { appService.getNoticeInfo().await() }

    /**
     * Unlike the other fetches, this returns null on any error instead of throwing.
     */
    suspend fun getPluginConfig(plugin: String): PatchResponse? = getResponse { appService.getPluginConfig(plugin).await() }

    /**
     * Has no wrapper, so any exception from await goes straight to the caller.
     */
    suspend fun getPrivacyAgreement(): ResponseBody = appService.getPrivacyAgreement().await()

    suspend fun getRestartInfo(): RestartResponse = appService.getRestartInfo().await()

    suspend fun getThemeInfo(): ThemeResponse = NetworkCache.getResponseOrThrowable { appService.getThemeInfo().await() }

    /**
     * Returns a Call that has not been executed, so the caller decides whether to execute, enqueue
     * or cancel it; each call creates a new Call.
     */
    fun getTimeInfoCall(): Call<TimeResponse> = appService.getTimeInfo()

    suspend fun getUserAgreement(): ResponseBody = appService.getUserAgreement().await()

    suspend fun uploadApps(apps: List<UploadAppInfo>): BaseResponse<Any?> = NetworkCache.getResponseOrThrowable { appService.uploadApps(apps).await() }

    // ---- Internal caching helpers ----

    private const val TAG_HOME_FIRST = "homeFirst"
    private const val TAG_HOME_SUB = "homeSub"
    private const val TAG_BLOCK_APP = "blockApp"
    private const val TAG_SCREENSAVER = "screensaver"
    private const val TAG_SET_MENU = "setMenu"

    // Cache file path for a key; empty for a blank key
    private fun cachePath(key: String): String =
        if (key.isNotBlank()) CacheConfigHolder.mNetworkCacheConfigure.getCachePath(StringUtils.md5(key)) else ""

    /**
     * Returns null when the file is missing, cannot be read or is blank. Gson parse exceptions are
     * not caught here.
     */
    private fun <T> readCached(key: String, type: Class<T>): T? {
        // A blank key gives an empty path, which names no existing file, so the result is null.
        val file = File(cachePath(key))
        val text = try {
            if (file.exists()) file.readText() else ""
        } catch (e: Throwable) {
            Log.e("FileUtils", "readText", e)
            ""
        }
        if (text.isBlank()) return null
        return Gson().fromJson(text, type)
    }

    /**
     * Write errors are not caught here; inside fetchWithCache they land in its catch block, which
     * serves the previously cached copy if there is one.
     */
    private fun writeCache(key: String, response: Any) {
        File(cachePath(key)).writeText(Gson().toJson(response))
    }

    private fun <T : Any> fallbackFromCache(key: String, e: Throwable, type: Class<T>): T {
        Log.w("NetworkCache", e.message ?: "", e)
        Log.i("NetworkCache", "error ----")
        // When no cached copy exists, the original network exception is rethrown unchanged.
        return readCached(key, type) ?: throw e
    }

    // Requests from the network and caches a successful response; on failure the cached copy is used
    private suspend fun <T : BaseResponse<*>> fetchWithCache(
        key: String,
        type: Class<T>,
        request: suspend () -> T
    ): T {

        // Any exception from the request, the logging or the cache write falls through to
        // fallbackFromCache.
        return try {
            val response = request()

            Log.i("NetworkCache", "status:${response.isSuccess}")

            // Only successful responses are cached, so a server error never overwrites a good
            // cached copy.
            if (response.isSuccess) {
                writeCache(key, response)
                response
            } else {
                // For an unsuccessful status, the cached copy is preferred; with no cache, the
                // unsuccessful response itself is returned rather than thrown.
                readCached(key, type) ?: response
            }
        } catch (e: Throwable) {
            // This step exists so that an offline device can still show the last saved data for
            // these screens.
            fallbackFromCache(key, e, type)
        }
    }
}
