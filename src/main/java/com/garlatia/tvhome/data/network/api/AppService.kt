/*
 * Declares the launcher's backend endpoints for Retrofit, which builds the implementation. Each
 * method returns an unstarted Call that the caller runs once with execute or enqueue. The Retrofit
 * instance's converter turns each reply body into the declared type. Most replies are BaseResponse
 * subclasses, while the two agreement calls return the raw body. No path starts with a slash, so
 * each path is resolved under the base URL's path rather than at the host's root.
 */
package com.garlatia.tvhome.data.network.api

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
import com.tv.base.data.search.SearchResponse
import com.tv.base.model.PatchResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The launcher's backend API. Paths are relative: DomainMan sends them to the server that is set.
 */
interface AppService {
    @GET("update/check")
    fun checkUpdate(): Call<LauncherUpdateResponse>

    @GET("about")
    fun getAboutInfo(): Call<AboutRes>

    @GET("app/command")
    fun getAppCommand(): Call<AppCommandResponse>

    /** The installed apps with their version codes; the reply lists those with a newer version. */
    @POST("app/upgrade")
    fun getAppUpgradeInfo(@Body list: List<UpdateBody>): Call<UpdateResponse>

    @GET("app/block")
    fun getBlockAppInfo(): Call<BlockAppResponse>

    @GET("device/info")
    fun getDeviceInfo(): Call<DeviceInfoResponse>

    /**
     * The index goes out as a query parameter, so getHomeInfo(2) requests home/info?index=2.
     */
    @GET("home/info")
    fun getHomeInfo(@Query("index") index: Int): Call<HomeResponse>

    @GET("home/sub")
    fun getHomeSubInfo(): Call<HomeSubResponse>

    @GET("search/hot")
    fun getHotSearch(): Call<HotSearchResponse>

    @GET("ip/info")
    fun getIpInfo(): Call<IpInfoResponse>

    @GET("key/info")
    fun getKeyInfo(): Call<KeyInfoResponse>

    @GET("screensaver")
    fun getScreensaverInfo(): Call<ScreensaverResponse>

    /**
     * The search terms go in the POST body as a SearchBody, converted by the same converter as the
     * replies.
     */
    @POST("search")
    fun getSearchResult(@Body body: SearchBody): Call<SearchResponse>

    @GET("set/menu")
    fun getSetMenuInfo(): Call<SetItemResponse>

    @GET("time")
    fun getTimeInfo(): Call<TimeResponse>

    @GET("wallpaper")
    fun getWallpaper(): Call<WallpaperResponse>

    /**
     * This call is keyed by city while getWeatherInfo is keyed by cityCode; Retrofit URL-encodes
     * either value.
     */
    @GET("weather/forecast")
    fun getWeather(@Query("city") city: String): Call<WeatherForecastResponse>

    @GET("weather/info")
    fun getWeatherInfo(@Query("cityCode") cityCode: String): Call<WeatherInfoResponse>

    @GET("notice")
    fun getNoticeInfo(): Call<NoticeResponse>

    /**
     * Same query pattern as getHomeInfo: the plugin name is appended as ?plugin= to plugin/config.
     */
    @GET("plugin/config")
    fun getPluginConfig(@Query("plugin") plugin: String): Call<PatchResponse>

    /**
     * Returned as a raw ResponseBody, not parsed: the caller reads the text itself and must close
     * the body afterwards.
     */
    @GET("agreement/privacy")
    fun getPrivacyAgreement(): Call<ResponseBody>

    @GET("agreement/user")
    fun getUserAgreement(): Call<ResponseBody>

    @GET("restart")
    fun getRestartInfo(): Call<RestartResponse>

    @GET("theme")
    fun getThemeInfo(): Call<ThemeResponse>

    /** The installed apps, kept by the server. */
    @POST("app/upload")
    fun uploadApps(@Body list: List<UploadAppInfo>): Call<BaseResponse<Any?>>
}
